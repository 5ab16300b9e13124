package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens' own cache refresh tasks bring the cache's rows in line with the player and the disk. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistCacheRefreshTest {

	@Test
	public void aRowTheServiceNoLongerPlaysStopsAndACopyWithoutItsFileIsDropped() throws Exception {
		for (Class<? extends PlaylistActivity> type : Arrays.asList(Audio154686.class, Audio154697.class,
				Audio154698.class)) {
			Host host = new Host();
			PlaylistActivity screen = Robolectric.buildActivity(type).setup().get();
			host.run();
			String path = screen.playlist.getItem(0).getPath();
			host.cache.setStatus(path, CacheStatus.PLAYING);
			host.cache.setDownloaded(path, true);
			host.audio.setPlaylist(new Playlist("other", "", "", null));

			screen.updateCacheStatus();
			screen.cacheRefreshTask.get();
			Host.idle();
			assertEquals(type.getSimpleName(), CacheStatus.STOPPED, host.cache.getItem(path).getState());
			assertFalse(type.getSimpleName(), host.cache.getItem(path).isCached());
		}
	}
}
