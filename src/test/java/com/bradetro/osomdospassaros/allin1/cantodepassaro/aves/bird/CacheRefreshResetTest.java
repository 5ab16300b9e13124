package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The cache refresh tasks of the screens that have one of their own. */
@RunWith(RobolectricTestRunner.class)
public class CacheRefreshResetTest {

	/** A track the cache still marks as streaming is stopped when the player is not on it. */
	@Test
	public void aStaleStreamingMarkIsStopped() throws Exception {
		for (Class<?> type : new Class<?>[] { Audio154710.class, Audio154711.class, Audio154713.class }) {
			ScreenTest screens = new ScreenTest();
			screens.host = new Host();
			ActivityController<? extends PlaylistActivity> controller = screens.open(type);
			PlaylistActivity screen = controller.get();
			String path = screen.playlist.getItem(1).getPath();
			screens.host.cache.setStatus(path, CacheStatus.STREAMING);
			Host.idle();
			screen.cacheRefreshTask.get();
			Host.idle();
			assertEquals(type.getSimpleName(), CacheStatus.STOPPED, screens.host.cache.getStatus(path));
			controller.pause().stop().destroy();
		}
	}
}
