/*
 * Robolectric tests of the actions of Audio154689_PlaylistManager. send() starts the manager with
 * an action intent and handles it synchronously, CANCEL through onStartCommand and anything else
 * through onHandleIntent. It then reports each broadcast heard as its name plus its STATUS extra.
 * Expand builds tracks from the screen's array resources and can save them; load reads them back
 * and rejects stale, missing or unnamed files. CancelledMidWork fires CANCEL from inside file or
 * resource reads.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Parcel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Audio154689's playlist manager, started and heard the way its screen does. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistManagerTest {

	/**
	 * Action and extra names are built from this prefix, which must match the manager's own or no
	 * broadcast is heard.
	 */
	static final String PREFIX = "com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.";
	static final String MANAGER = PREFIX + "Audio154689.PlaylistManager.";
	static final String EXTRA = PREFIX + "PlaylistManager.extra.";

	Application app;
	Audio154689_PlaylistManager manager;
	final List<Intent> heard = new ArrayList<Intent>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		manager = Robolectric.buildService(Audio154689_PlaylistManager.class).create().get();
		IntentFilter filter = new IntentFilter();
		for (String name : new String[] { "PLAYLIST_LOADED", "PLAYLIST_NOT_LOADED", "PLAYLIST_EXPANDED",
				"PLAYLIST_SAVED", "ERROR" })
			filter.addAction(MANAGER + "broadcast." + name);
		// Lets the filter also match broadcasts that carry the default category.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				heard.add(intent);
			}
		}, filter);
		// The current playlist is static, so it is cleared here to keep an earlier test's list
		// from carrying over.
		Audio154689_PlaylistManager.setCurrentPlaylist(null);
	}

	/** Starts the manager with the action, runs what it was started with, returns what it sent. */
	List<String> send(String action, Intent extras) {
		heard.clear();
		app.startService(new Intent(app, Audio154689_PlaylistManager.class)
				.setAction(MANAGER + "action." + action).putExtras(extras));
		Intent started = shadowOf(app).getNextStartedService();
		if ("CANCEL".equals(action))
			manager.onStartCommand(started, 0, 1);
		else
			manager.onHandleIntent(started);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> sent = new ArrayList<String>();
		for (Intent intent : heard)
			sent.add(intent.getAction().substring(MANAGER.length() + "broadcast.".length()) + " "
					+ intent.getStringExtra(EXTRA + "STATUS"));
		return sent;
	}

	static Intent file(String filename) {
		return new Intent().putExtra(EXTRA + "FILENAME", filename);
	}

	List<String> expandAndSave() {
		// Expand needs a current playlist; its name and repeat mode are what the saved file later
		// keeps.
		Playlist start = new Playlist("Audio154689", "Birds", null, null);
		start.setRepeatMode(RepeatMode.ALL_TRACKS);
		Audio154689_PlaylistManager.setCurrentPlaylist(start);
		return send("EXPAND", file(app.getString(R.string.Audio154689_playlist_filename))
				.putExtra(EXTRA + "FILES_RES_ID", R.array.Audio154689_files)
				.putExtra(EXTRA + "TITLES_RES_ID", R.array.Audio154689_titles)
				.putExtra(EXTRA + "DESCRIPTIONS_RES_ID", R.array.Audio154689_descriptions)
				.putExtra(EXTRA + "TRACK_TYPES_RES_ID", R.array.Audio154689_track_types)
				.putExtra(EXTRA + "SAVE_AFTER_EXPANDING", true));
	}

	@Test
	public void expandBuildsTheScreensTracksAndSavesThemAndLoadReadsThemBackFresh() {
		// Expanding with SAVE_AFTER_EXPANDING sends two broadcasts in order, expanded and then
		// saved, neither with a status.
		assertEquals(List.of("PLAYLIST_EXPANDED null", "PLAYLIST_SAVED null"), expandAndSave());
		assertEquals(PlaylistStatus.SAVED, Audio154689_PlaylistManager.getStoredStatus(app));
		Audio154689_PlaylistManager.setCurrentPlaylist(null);

		// Loading straight after the save finds the file fresh and rebuilds the playlist, and each
		// track's parent is the loaded playlist.
		assertEquals(List.of("PLAYLIST_LOADED null"), send("LOAD", file("Audio154689_playlist.dat")));
		assertEquals(PlaylistStatus.FRESH, Audio154689_PlaylistManager.getStoredStatus(app));
		Playlist loaded = Audio154689_PlaylistManager.getCurrentPlaylist();
		assertEquals("Birds", loaded.getName());
		assertEquals(RepeatMode.ALL_TRACKS, loaded.getRepeatMode());
		assertEquals(2, loaded.size());
		AudioItem second = loaded.getTracks().get(1);
		// The second track's id, title, description, path and type come from index 1 of the
		// screen's arrays.
		assertEquals("tone2.ogg Track 2 Song 2 tone2.ogg call", second.getId() + " " + second.getTitle() + " "
				+ second.getDescription() + " " + second.getPath() + " " + second.getTrackType());
		assertSame(loaded, second.getParent());
	}

	@Test
	public void loadReturnsNothingForAStaleMissingOrUnnamedFile() throws InterruptedException {
		expandAndSave();
		Audio154689_PlaylistManager.setCurrentPlaylist(null);
		// Sleeping 20 ms makes the file older than the 10 ms maximum age passed below, so the load
		// reports STALE.
		Thread.sleep(20);
		assertEquals(List.of("PLAYLIST_NOT_LOADED STALE"),
				send("LOAD", file("Audio154689_playlist.dat").putExtra(EXTRA + "MAX_AGE_MILLISECS", 10L)));
		assertNull(Audio154689_PlaylistManager.getCurrentPlaylist());
		assertEquals(List.of("PLAYLIST_NOT_LOADED NOT_FOUND"), send("LOAD", file("none.dat")));
		assertEquals(PlaylistStatus.NOT_FOUND, Audio154689_PlaylistManager.getStoredStatus(app));
		// An empty file name gives ERROR_LOADING rather than NOT_FOUND.
		assertEquals(List.of("ERROR ERROR_LOADING"), send("LOAD", file("")));
		assertEquals(PlaylistStatus.ERROR_LOADING, Audio154689_PlaylistManager.getStoredStatus(app));
	}

	@Test
	public void expandWithoutACurrentPlaylistFails() {
		// With no current playlist, expand broadcasts ERROR_EXPANDING.
		assertEquals(List.of("ERROR ERROR_EXPANDING"), send("EXPAND", file("Audio154689_playlist.dat")));
		assertEquals(PlaylistStatus.ERROR_EXPANDING, Audio154689_PlaylistManager.getStoredStatus(app));
	}

	/** A manager whose screen sends CANCEL while it reads the playlist file or the screen's arrays. */
	public static class CancelledMidWork extends Audio154689_PlaylistManager {
		/**
		 * Off by default, so the manager can be built and used normally until a test arms it.
		 */
		boolean armed;

		void cancelNow() {
			if (armed)
				onStartCommand(new Intent(MANAGER + "action.CANCEL"), 0, 2);
		}

		@Override
		public FileInputStream openFileInput(String name) throws FileNotFoundException {
			cancelNow();
			return super.openFileInput(name);
		}

		@Override
		public Resources getResources() {
			final Resources base = super.getResources();
			// A wrapping Resources that cancels before each string array is read, so expand is
			// cancelled while it reads the screen's arrays.
			return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
				@Override
				public String[] getStringArray(int id) {
					cancelNow();
					return base.getStringArray(id);
				}
			};
		}
	}

	@Test
	public void cancelDuringLoadOrExpandEndsCancelled() {
		expandAndSave();
		CancelledMidWork cancelling = Robolectric.buildService(CancelledMidWork.class).create().get();
		cancelling.armed = true;
		manager = cancelling;
		// The cancel fires when the manager opens the playlist file, so the load ends with
		// CANCELLED_LOADING.
		assertEquals(List.of("ERROR CANCELLED_LOADING"), send("LOAD", file("Audio154689_playlist.dat")));
		manager = cancelling = Robolectric.buildService(CancelledMidWork.class).create().get();
		cancelling.armed = true;
		assertEquals(List.of("ERROR CANCELLED_EXPANDING"), expandAndSave());
		assertEquals(PlaylistStatus.CANCELLED_EXPANDING, Audio154689_PlaylistManager.getStoredStatus(app));
		// the screen comes back before this manager ends: its expand is cancelled, and told once
		cancelling.armed = false;
		assertEquals(List.of("ERROR CANCELLED_EXPANDING"), expandAndSave());
	}

	@Test
	public void aTrackTravelsInAParcel() {
		Parcel parcel = Parcel.obtain();
		new AudioItem("a/0", "Title", null, "http://127.0.0.1/a.ogg", "song").writeToParcel(parcel, 0);
		// Rewinding to 0 lets createFromParcel read what writeToParcel wrote; a null description
		// comes through as null, and an http path makes isRemote true.
		parcel.setDataPosition(0);
		AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
		assertEquals("a/0 Title null http://127.0.0.1/a.ogg song true", item.getId() + " " + item.getTitle() + " "
				+ item.getDescription() + " " + item.getPath() + " " + item.getTrackType() + " " + item.isRemote());
	}
}
