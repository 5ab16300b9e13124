/*
 * Configures a PlaylistActivity screen that supplies its own connections, seek listener, progress
 * and blink runnables, play runnable and four receivers. The scroll runnable, load and info
 * callbacks, the fallback and error runnables, the dialog listeners and the cache refresh task are
 * the base's. Each supplied helper gets this activity so it calls back into the base. The playlist
 * lives statically on Audio154690_PlaylistManager. The bottom methods map the names this screen's
 * helpers call onto base methods.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.ServiceConnection;
import android.widget.ListView;
import android.widget.SeekBar;

/**
 * A playlist screen with its own receivers, connections, seek listener, progress and blink runnables
 * and info runnable; the rest is the base's.
 */
public class Audio154690 extends PlaylistActivity {

	/**
	 * MANAGER and EXTRA are this screen's manager name and extra-key prefix, and RINGTONE is
	 * returned by getRingtoneName.
	 */
	static final String MANAGER = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager";
	static final String EXTRA = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154690_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154690_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154690_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * The status is read through the manager's readStatus.
	 */
	PlaylistStatus getStoredStatus() { return Audio154690_PlaylistManager.readStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154690_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	int[] getTrackArrays() {
		return new int[] { R.array.Audio154690_files, R.array.Audio154690_titles, R.array.Audio154690_descriptions,
				R.array.Audio154690_track_types };
	}

	/**
	 * The audio connection and the cache connection are separate objects, each bound to this
	 * activity.
	 */
	ServiceConnection createAudioServiceConnection() { return new PlaylistServiceConnection(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnection2(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new SeekBarListener(this); }
	Runnable createProgressUpdater() { return new PlaylistProgressUpdater(this); }
	Runnable createBlinkRunnable() { return new PlaylistBlinkRunnable(this); }
	/**
	 * Only the play-with-info runnable is replaced; the fallback and error outcomes use the base's
	 * runnables.
	 */
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new PlayTrackRunnable(this, item, info); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154690$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154690$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154690$SetRingtoneReceiver(this); }

	/**
	 * This receiver has no constructor argument, so owner is set here before the receiver is
	 * returned.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154690$AudioCacheServiceReceiver receiver = new Audio154690$AudioCacheServiceReceiver();
		receiver.owner = this;
		return receiver;
	}

	// the names this screen's files use
	boolean isAudioServiceBound() { return isServiceBound(); }
	void updateSkipButtons() { updateControls(); }
	/**
	 * Both elapsed-time names write through the single setTimeText.
	 */
	void setElapsedTimeText(String text) { setTimeText(text); }
	void setElapsedTime(String text) { setTimeText(text); }
	/**
	 * Hiding the now-playing name is done by the base's stopped handler.
	 */
	void hideNowPlayingTrackName() { onPlaybackStopped(); }
	void showPausedState() { onPlaybackPaused(); }
	void updateNowPlaying() { refreshPlaybackViews(); }
	void configureListView(ListView list) { setupListView(list); }
	void refreshListHeader() { refreshList(); }
	/**
	 * updatePlaylistView runs the loaded handler, and onPlaylistExpansionFinished runs the
	 * expand-finished handler.
	 */
	void updatePlaylistView() { onPlaylistLoaded(); }
	void onPlaylistExpansionFinished() { onExpandFinished(); }
	/**
	 * refreshControls reruns the base's service-bound handler.
	 */
	void refreshControls() { onAudioServiceBound(); }
	static void checkCurrentTrackExists() {}
	static void refreshPositionDisplay() {}
	static void handleNowPlayingTextChanged() {}
}
