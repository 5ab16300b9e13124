/*
 * Fills in PlaylistActivity's hooks for one playlist screen: the names returned for its manager,
 * extra prefix and ringtone component, the resource arrays for its tracks, and factories for a
 * seek listener, a track-info runnable and four broadcast receivers, each built around this
 * activity. The playlist and stored status go through static calls on Audio154712_PlaylistManager.
 * The closing methods forward to base methods under other names, among them a static time
 * formatter.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.widget.SeekBar;

/**
 * A playlist screen with its receivers, seek listener and info runnable of its own; the rest is
 * the base's.
 */
public class Audio154712 extends PlaylistActivity {

	static final String MANAGER = "com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager";
	static final String EXTRA = "com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154712_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154712_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154712_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * Hands the activity to the manager so it can read the stored status.
	 */
	PlaylistStatus getStoredStatus() { return Audio154712_PlaylistManager.getStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154712_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	int[] getTrackArrays() {
		return new int[] { R.array.Audio154712_files, R.array.Audio154712_titles, R.array.Audio154712_descriptions,
				R.array.Audio154712_track_types };
	}

	/**
	 * Both factories build new objects on each call; the info runnable holds the item and its
	 * TrackInfo2 together with this screen.
	 */
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new AltProgressSeekListener3(this); }
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new AltTrackLoadedRunnable(this, item, info); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154712$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154712$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154712$SetRingtoneReceiver(this); }

	/**
	 * The receiver is built without arguments, so the activity is put into its activity field
	 * before it is returned.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154712$AudioCacheServiceReceiver receiver = new Audio154712$AudioCacheServiceReceiver();
		receiver.activity = this;
		return receiver;
	}

	// the names this screen's files use
	boolean isActive() { return isServiceBound(); }
	/**
	 * Unlike the static resetPosition() below, this instance form takes no argument and runs
	 * onPlaybackStopped.
	 */
	void resetPosition() { onPlaybackStopped(); }
	void updatePlayerInfo() { refreshPlaybackViews(); }
	void showPaused() { onPlaybackPaused(); }
	void setPositionText(String text) { setTimeText(text); }
	void showPlaylist(Playlist playlist) { bindPlaylist(playlist); }
	void updatePlaylistInfo() { refreshList(); }
	/**
	 * Runs onPlaylistLoaded, so refreshing the views repeats the base's after-load steps.
	 */
	void refreshViews() { onPlaylistLoaded(); }
	/**
	 * Static, so it needs no screen; it hands whole seconds to formatTime.
	 */
	static String secsToTimeString(int seconds) { return formatTime(seconds); }
	/**
	 * These three have empty bodies and change nothing.
	 */
	static void refreshPlayback() {}
	static void refreshPosition() {}
	static void refreshNowPlaying() {}
}
