package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.OutputStream;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Rules of the screens' own helpers where they differ from the base's defaults: their cache
 * refresh tasks keep the cache states of their tracks in step with the player and the disk, and
 * some receivers build a playlist again whatever made its load fail.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenFamilyTest {

	final ScreenTest screens = new ScreenTest();

	/** Opens the screen from the dashboard with a new host. */
	ActivityController<? extends PlaylistActivity> open(Class<?> type) throws Exception {
		screens.host = new Host();
		return screens.open(type);
	}

	/** Runs the screen's own cache refresh task to its end. */
	static void refresh(PlaylistActivity screen) throws Exception {
		screen.updateCacheStatus();
		screen.cacheRefreshTask.get();
		Host.idle();
	}

	@Test
	public void onlyTheTrackThePlayerHoldsStaysLive() throws Exception {
		for (Class<?> type : new Class<?>[] { Audio154714.class, Audio154716.class, Audio154717.class,
				Audio158744.class, Audio158747.class }) {
			PlaylistActivity screen = open(type).get();
			AudioCacheService cache = screens.host.cache;
			String first = screen.playlist.getItem(0).getId(), second = screen.playlist.getItem(1).getId();
			cache.setStatus(second, CacheStatus.PLAYING);
			shadowOf(screen.getListView()).performItemClick(0);
			Host.idle();
			refresh(screen);
			assertEquals(type.getSimpleName(), CacheStatus.PLAYING, cache.getStatus(first));
			assertEquals(type.getSimpleName(), CacheStatus.STOPPED, cache.getStatus(second));

			ScreenTest.click(screen, R.id.play_pause);
			refresh(screen);
			assertEquals(type.getSimpleName(), CacheStatus.PAUSED, cache.getStatus(first));
			screens.host.audio.stop();
		}
	}

	/** A track the cache still marks as playing or streaming is stopped when the service does not play it. */
	@Test
	public void aCacheChangeStopsTracksTheServiceDoesNotPlay() throws Exception {
		for (Class<?> type : new Class<?>[] { Audio154700.class, Audio154704.class, Audio154706.class,
				Audio154707.class, Audio154710.class, Audio154711.class, Audio154713.class }) {
			ActivityController<? extends PlaylistActivity> controller = open(type);
			String track = controller.get().playlist.getItem(1).getPath();
			screens.host.audio.setPlaylist(new Playlist("other", "", "", null));
			screens.host.cache.setStatus(track, type == Audio154710.class || type == Audio154711.class
					|| type == Audio154713.class ? CacheStatus.STREAMING : CacheStatus.PLAYING);
			Host.idle();
			controller.get().cacheRefreshTask.get();
			Host.idle();
			assertEquals(type.getSimpleName(), CacheStatus.STOPPED, screens.host.cache.getStatus(track));
			controller.pause().stop().destroy();
		}
	}

	/** A row the service no longer plays stops, and a copy without its file is no longer cached. */
	@Test
	public void aCopyWithoutItsFileIsDropped() throws Exception {
		for (Class<?> type : new Class<?>[] { Audio154686.class, Audio154697.class, Audio154698.class }) {
			PlaylistActivity screen = open(type).get();
			AudioCacheService cache = screens.host.cache;
			String path = screen.playlist.getItem(0).getPath();
			cache.setStatus(path, CacheStatus.PLAYING);
			cache.setDownloaded(path, true);
			screens.host.audio.setPlaylist(new Playlist("other", "", "", null));
			refresh(screen);
			assertEquals(type.getSimpleName(), CacheStatus.STOPPED, cache.getItem(path).getState());
			assertFalse(type.getSimpleName(), cache.getItem(path).isCached());
		}
	}

	/** On Wi-Fi a cached copy whose file is on disk stays cached. */
	@Test
	public void onWifiACopyWithItsFileStaysCached() throws Exception {
		for (Class<?> type : new Class<?>[] { Audio154701.class, Audio158740.class }) {
			PlaylistActivity screen = open(type).get();
			shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
					.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
			AudioCacheService cache = screens.host.cache;
			String path = screen.playlist.getItem(0).getPath();
			cache.setStatus(path, CacheStatus.STOPPED);
			File file = new File(screen.getCacheDir(), "copy.ogg");
			file.createNewFile();
			cache.setPath(path, file.getPath());
			cache.setDownloaded(path, true);
			refresh(screen);
			assertTrue(type.getSimpleName(), cache.getItem(path).isCached());
		}
	}

	/** These screens' own receivers build the playlist again whatever made its load fail. */
	@Test
	public void anUnreadableSavedPlaylistIsBuiltAgain() throws Exception {
		for (Class<?> type : new Class<?>[] { Audio154699.class, Audio154702.class }) {
			screens.host = new Host();
			try (OutputStream out = screens.host.app.openFileOutput(type.getSimpleName() + "_playlist.dat", 0)) {
				out.write(new byte[] { 1, 2, 3 });
			}
			PlaylistActivity screen = screens.open(type).get();
			assertEquals(type.getSimpleName(), 2, screen.getListView().getAdapter().getCount());
		}
	}
}
