/*
 * Robolectric tests of shared playlist-screen behaviour, using Host for the services and
 * ScreenTest to open screens. Each test puts a playlist file or cache state in place, opens a
 * screen, and checks its stored status, list rows, toast or info dialog.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The error paths every screen rests on, through Audio154691 opened from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistActivityTest {

	final ScreenTest screens = new ScreenTest();
	/**
	 * The file name Audio154691 reads its playlist from, taken from the string resource so the
	 * tests write where the screen looks.
	 */
	final String file = RuntimeEnvironment.getApplication().getString(R.string.Audio154691_playlist_filename);

	@Before
	public void start() {
		screens.host = new Host();
	}

	@Test
	public void anUnreadablePlaylistShowsTheLoadError() throws Exception {
		// Mode 0 is MODE_PRIVATE, which replaces the file with bytes that do not parse as a
		// playlist.
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(file, 0)) {
			out.write("not a playlist".getBytes());
		}
		PlaylistActivity screen = screens.open(Audio154691.class).get();
		assertEquals(PlaylistStatus.ERROR_LOADING, screen.getStoredStatus());
		// The toast is unable_to_load_playlist formatted with the status name.
		assertEquals(screen.getString(R.string.unable_to_load_playlist, "ERROR_LOADING"), ShadowToast.getTextOfLatestToast());
		assertEquals(0, screen.getListView().getAdapter().getCount());
	}

	@Test
	public void aStalePlaylistIsBuiltAgain() throws Exception {
		new PlaylistStore(new Playlist("Audio154691", "Old", "", Arrays.asList(new AudioItem("a", "Old track", "", "tone.ogg", ""))))
				.save(RuntimeEnvironment.getApplication(), file);
		// A saved time ahead of now is no fresh time either.
		try (java.io.RandomAccessFile saved = new java.io.RandomAccessFile(RuntimeEnvironment.getApplication().getFileStreamPath(file), "rw")) {
			// RandomAccessFile starts at offset 0, so only the first 8 bytes change, and they are
			// set to Long.MAX_VALUE.
			saved.writeLong(Long.MAX_VALUE);
		}
		PlaylistActivity screen = screens.open(Audio154691.class).get();
		assertEquals(PlaylistStatus.SAVED, screen.getStoredStatus());
		// Because the file is not fresh, the screen's own tracks replace it, and there are two of
		// them.
		assertEquals(2, screen.getListView().getAdapter().getCount());
	}

	@Test
	public void anUnreadableTrackShowsUnableToGetTrackInfo() throws Exception {
		new PlaylistStore(new Playlist("Audio154691", "Birds", "", Arrays.asList(new AudioItem("a", "Lost", "", "missing.ogg", ""))))
				.save(RuntimeEnvironment.getApplication(), file);
		ActivityController<? extends PlaylistActivity> controller = screens.open(Audio154691.class);
		assertEquals(1, controller.get().getListView().getAdapter().getCount());
		// The track_info item starts the tag load; the idle lets its failure reach the screen as a
		// toast.
		assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.track_info));
		Host.idle();
		assertEquals(controller.get().getString(R.string.unable_to_get_track_info), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theListShowsWhatTheCacheHoldsOfATrack() throws Exception {
		PlaylistActivity screen = screens.open(Audio154691.class).get();
		screens.host.cache.setStatus("tone2.ogg", CacheStatus.DOWNLOADING);
		// After the idle, the row at index 1 must show the status name that was just set.
		Host.idle();
		android.widget.ListView list = screen.getListView();
		assertEquals("DOWNLOADING", ((android.widget.TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.track_status)).getText().toString());
	}

	@Test
	public void aScreensInfoCallbackShowsEmptyTagsForNoResult() throws Exception {
		PlaylistActivity screen = screens.open(Audio154689.class).get();
		AudioItem item = screen.playlist.getItem(0);
		// Calls the screen's info callback directly with null, the no-result case, without running
		// any load.
		screen.createInfoCallback(item).onTrackInfo(null);
		Host.idle();
		assertEquals("", screen.infoArtist);
		assertEquals("", screen.infoAlbum);
		assertEquals(item.getTitle(), screen.infoTitle);
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}
}
