package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The screens whose files hold their own cache refresh task, answering the cache service's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCacheTaskTest {

	/** A track shown as playing that the service does not play is shown as stopped again. */
	@Test
	public void aCacheChangeStopsTracksTheServiceDoesNotPlay() throws Exception {
		for (Class<?> type : new Class<?>[] { Audio154704.class, Audio154706.class, Audio154707.class }) {
			ScreenTest screens = new ScreenTest();
			screens.host = new Host();
			ActivityController<? extends PlaylistActivity> controller = screens.open(type);
			String track = controller.get().playlist.getItem(1).getPath();
			screens.host.audio.setPlaylist(new Playlist("other", "", "", null));
			screens.host.cache.setStatus(track, CacheStatus.PLAYING);
			Host.idle();
			controller.get().cacheRefreshTask.get();
			assertEquals(type.getSimpleName(), CacheStatus.STOPPED, screens.host.cache.getStatus(track));
			controller.pause().stop().destroy();
		}
	}
}
