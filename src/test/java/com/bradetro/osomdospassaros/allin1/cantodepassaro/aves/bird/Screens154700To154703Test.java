package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import static org.junit.Assert.assertEquals;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Rules of these screens' own helpers where they differ from the base's defaults. */
@RunWith(RobolectricTestRunner.class)
public class Screens154700To154703Test {

	/** The refresh task stops a track shown as playing that the service does not play. */
	@Test
	public void cacheRefreshStopsATrackTheServiceDoesNotPlay() throws Exception {
		Host host = new Host();
		Audio154700 screen = Robolectric.buildActivity(Audio154700.class).setup().get();
		host.run();
		host.cache.setStatus("tone2.ogg", CacheStatus.PLAYING);
		Host.idle();
		screen.cacheRefreshTask.get();
		Host.idle();
		assertEquals(CacheStatus.STOPPED, host.cache.getStatus("tone2.ogg"));
	}

	/** On reconnecting, the screen takes over another playlist that the service holds. */
	/** A saved playlist that cannot be read is built again from the screen's arrays. */
	@Test
	public void unreadableSavedPlaylistIsBuiltAgain() throws Exception {
		Host host = new Host();
		try (FileOutputStream out = host.app.openFileOutput("Audio154702_playlist.dat", 0)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		Audio154702 screen = Robolectric.buildActivity(Audio154702.class).setup().get();
		host.run();
		assertEquals(2, screen.getListView().getAdapter().getCount());
	}
}
