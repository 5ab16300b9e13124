/*
 * Drives every playlist screen as a user would, starting from the dashboard. open finds the grid
 * cell at the class name's position in activity_000_classes and taps it. It checks that the
 * started intent names that class, builds the activity from the intent and runs the host. Per
 * class, the test checks the rows against the "<name>_titles" array, then plays, pauses, skips,
 * leaves and returns, and opens the track info. Last, it reopens the screen and checks that a
 * repeat mode reaches the player. host must be set before open, which calls host.run().
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Each playlist screen, opened from the dashboard and used as a person would. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

	/**
	 * Each class must be named in R.array.activity_000_classes; otherwise indexOf gives -1, no
	 * matching screen starts and open fails.
	 */
	static final Class<?>[] SCREENS = {
			Audio154691.class,
			Audio154686.class,
			Audio154690.class,
			Audio154697.class,
			Audio154698.class,
			Audio154714.class,
			Audio154716.class,
			Audio154717.class,
			Audio154719.class,
			Audio158740.class,
			Audio158744.class,
			Audio158747.class,
			Audio158750.class,
			Audio154700.class,
			Audio154701.class,
			Audio154702.class,
			Audio154703.class,
			Audio154704.class,
			Audio154706.class,
			Audio154707.class,
			Audio154709.class,
			Audio154710.class,
			Audio154711.class,
			Audio154712.class,
			Audio154713.class,
			Audio154689.class,
			Audio154692.class,
			Audio154699.class,
	};

	/**
	 * Assigned by the caller before each open.
	 */
	Host host;

	/** Taps the screen's cell on the dashboard and opens what it starts. */
	ActivityController<? extends PlaylistActivity> open(Class<?> screen) throws Exception {
		Dashboard_000 dashboard = DashboardTest.start();
		GridView grid = (GridView) dashboard.findViewById(R.id.gridview);
		// The cell index is the class name's position in the string array, so the grid cells must
		// follow the array's order.
		int cell = Arrays.asList(dashboard.getResources().getStringArray(R.array.activity_000_classes))
				.indexOf(screen.getSimpleName());
		// The view, position and id passed are all the same cell index.
		grid.performItemClick(grid.getChildAt(cell), cell, cell);
		Intent intent = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		ActivityController<? extends PlaylistActivity> controller = Robolectric
				.buildActivity(screen.asSubclass(PlaylistActivity.class), intent).setup();
		host.run();
		return controller;
	}

	static String text(PlaylistActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Idles after the click so that updates posted to the main looper land before the caller
	 * asserts.
	 */
	static void click(PlaylistActivity screen, int id) {
		screen.findViewById(id).performClick();
		Host.idle();
	}

	@Test
	public void eachScreenListsPlaysAndShowsItsTracks() throws Exception {
		for (Class<?> type : SCREENS) {
			host = new Host();
			ActivityController<? extends PlaylistActivity> controller = open(type);
			PlaylistActivity screen = controller.get();
			String name = type.getSimpleName();
			// The titles array is looked up by name at run time; a missing "<name>_titles" gives
			// id 0, and getStringArray then throws.
			String[] titles = screen.getResources().getStringArray(
					screen.getResources().getIdentifier(name + "_titles", "array", screen.getPackageName()));
			ListView list = screen.getListView();
			assertEquals(name, titles.length, list.getAdapter().getCount());
			assertEquals(name, titles[0], ((TextView) list.getAdapter().getView(0, null, list)
					.findViewById(R.id.track_title)).getText().toString());

			shadowOf(list).performItemClick(0);
			Host.idle();
			assertEquals(name, PlayerState.Playing, host.audio.getState());
			assertEquals(name, titles[0], text(screen, R.id.now_playing_text));
			assertEquals(name, screen.getString(R.string.pause), text(screen, R.id.play_pause));
			// After 2500 ms of fake time the elapsed text reads "0:02" and the seek bar reads 2,
			// so both count whole seconds rounded down.
			Host.idleFor(2500);
			assertEquals(name, "0:02", text(screen, R.id.elapsed_time));
			assertEquals(name, 2, screen.seekBar.getProgress());

			click(screen, R.id.play_pause);
			assertEquals(name, PlayerState.Paused, host.audio.getState());
			assertEquals(name, screen.getString(R.string.play), text(screen, R.id.play_pause));
			Host.idleFor(600);
			// Either the view being visible or the blinkVisible flag passes, since 600 ms may land
			// in the blink's off phase.
			assertTrue(name, screen.blinkView.getVisibility() == android.view.View.VISIBLE
					|| screen.blinkVisible);

			click(screen, R.id.next);
			assertEquals(name, 1, host.audio.getCurrentTrackIndex());
			assertEquals(name, titles[1], text(screen, R.id.now_playing_text));
			// leaving the screen and coming back keeps the player at its track
			controller.pause().stop().start().resume();
			Host.idle();
			assertEquals(name, 1, host.audio.getCurrentTrackIndex());

			assertTrue(name, shadowOf(screen).clickMenuItem(R.id.track_info));
			// Waits for the info task to end; the idle then lets the dialog it posts be shown.
			screen.infoTask.get();
			Host.idle();
			Dialog info = ShadowDialog.getLatestDialog();
			assertTrue(name, info.isShowing());
			assertTrue(name, ((TextView) info.findViewById(R.id.track_info_text)).getText().toString()
					.contains(titles[1]));

			controller.pause().stop().destroy();
			// Stops the player so the reopened screen starts from a stopped player and a FRESH
			// stored status.
			host.audio.stop();
			ActivityController<? extends PlaylistActivity> again = open(type);
			assertEquals(name, PlaylistStatus.FRESH, again.get().getStoredStatus());
			assertEquals(name, titles.length, again.get().getListView().getAdapter().getCount());
			// a repeat mode chosen on the reopened screen reaches the player: the track that ends plays again
			shadowOf(again.get().getListView()).performItemClick(0);
			Host.idle();
			// The repeat mode is static on PlaylistActivity and can carry over from an earlier
			// class, so the loop clicks only until ONE_TRACK is set, possibly not at all.
			while (PlaylistActivity.getRepeatMode() != RepeatMode.ONE_TRACK)
				assertTrue(name, shadowOf(again.get()).clickMenuItem(R.id.repeat_mode));
			// The test relies on track 0 ending within 5.5 s of fake time; under ONE_TRACK the
			// player stays at index 0 and keeps playing.
			Host.idleFor(5500);
			assertEquals(name, 0, host.audio.getCurrentTrackIndex());
			assertEquals(name, PlayerState.Playing, host.audio.getState());
			again.pause().stop().destroy();
			host.audio.stop();
		}
	}
}
