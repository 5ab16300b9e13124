package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens whose refresh task keeps the cache states of their tracks in step with the player. */
@RunWith(RobolectricTestRunner.class)
public class CacheRefreshTaskTest {

	@Test
	public void onlyTheTrackThePlayerHoldsStaysLive() throws Exception {
		for (Class<?> type : new Class<?>[] { Audio158744.class, Audio158747.class }) {
			ScreenTest screens = new ScreenTest();
			screens.host = new Host();
			PlaylistActivity screen = screens.open(type).get();
			String first = screen.playlist.getItem(0).getId(), second = screen.playlist.getItem(1).getId();
			AudioCacheService cache = screens.host.cache;
			cache.setState(second, CacheStatus.PLAYING);
			shadowOf(screen.getListView()).performItemClick(0);
			Host.idle();
			refresh(screen);
			assertEquals(type.getSimpleName(), CacheStatus.PLAYING, cache.getStatus(first));
			assertEquals(type.getSimpleName(), CacheStatus.STOPPED, cache.getStatus(second));

			ScreenTest.click(screen, R.id.play_pause);
			refresh(screen);
			assertEquals(type.getSimpleName(), CacheStatus.PAUSED, cache.getStatus(first));
		}
	}

	private static void refresh(PlaylistActivity screen) throws Exception {
		screen.updateCacheStatus();
		screen.cacheRefreshTask.get();
		Host.idle();
	}
}
