/*
 * Configures a PlaylistActivity screen that supplies its own four receivers and cache refresh
 * task; its connections, listeners and runnables are the base's. The manager hooks tie the base to
 * static playlist state on Audio154697_PlaylistManager. Each supplied helper gets this activity
 * through a constructor or field. The bottom methods translate the names those helpers call into
 * base methods.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.os.AsyncTask;
import android.widget.ListView;

/**
 * A playlist screen with its own receivers and cache refresh task; the rest is the base's.
 */
public class Audio154697 extends PlaylistActivity {

	/**
	 * MANAGER and EXTRA give this screen's manager name and extra-key prefix, and RINGTONE its
	 * ringtone service name.
	 */
	static final String MANAGER = "com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager";
	static final String EXTRA = "com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154697_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154697_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154697_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * This manager exposes its status as getStatus.
	 */
	PlaylistStatus getStoredStatus() { return Audio154697_PlaylistManager.getStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154697_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	int[] getTrackArrays() {
		return new int[] { R.array.Audio154697_files, R.array.Audio154697_titles, R.array.Audio154697_descriptions,
				R.array.Audio154697_track_types };
	}

	BroadcastReceiver createAudioServiceReceiver() { return new Audio154697$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154697$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154697$SetRingtoneReceiver(this); }

	/**
	 * The receiver is made with no argument, so activity is assigned before return.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154697$AudioCacheServiceReceiver receiver = new Audio154697$AudioCacheServiceReceiver();
		receiver.activity = this;
		return receiver;
	}

	/**
	 * The owner field replaces a constructor argument. A new task is returned per call because an
	 * AsyncTask executes only once.
	 */
	AsyncTask createCacheRefreshTask() {
		PlaylistCacheSyncTask task = new PlaylistCacheSyncTask();
		task.owner = this;
		return task;
	}

	// the names this screen's files use
	void setPlayingState(boolean playing) { setPlaying(playing); }
	void setPositionText(String text) { setTimeText(text); }
	void updateNowPlayingText() { refreshPlaybackViews(); }
	/**
	 * showPlaylist binds the playlist, setupListAdapter prepares the list view, and
	 * onExpandingFinished runs the expand-finished handler.
	 */
	void showPlaylist(Playlist playlist) { bindPlaylist(playlist); }
	void setupListAdapter(ListView list) { setupListView(list); }
	void onExpandingFinished() { onExpandFinished(); }
	static void prepareNowPlaying() {}
	static void updatePosition() {}
	static void onNowPlayingTextChanged() {}
}
