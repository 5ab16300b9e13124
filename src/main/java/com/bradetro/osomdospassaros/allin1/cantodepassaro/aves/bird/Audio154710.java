/*
 * Fills in PlaylistActivity's hooks for one playlist screen: the names returned for its manager,
 * extra prefix and ringtone component, the resource arrays for its tracks, and factories for a
 * scroll runnable, a loading-dialog cancel listener, a cache refresh task and four broadcast
 * receivers. Each factory ties its product to this activity. The manager class is reached only
 * through static calls, with readStatus supplying the stored status. The closing one-liners
 * forward to base methods under other names.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * A playlist screen with its receivers, cache refresh task, info scroll and loading-cancel
 * listener of its own; the rest is the base's.
 */
public class Audio154710 extends PlaylistActivity {

	static final String MANAGER = "com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager";
	static final String EXTRA = "com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154710_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154710_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154710_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * This manager exposes the stored status as readStatus, not getStatus, so the call differs
	 * from Audio154709's.
	 */
	PlaylistStatus getStoredStatus() { return Audio154710_PlaylistManager.readStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154710_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	int[] getTrackArrays() {
		return new int[] { R.array.Audio154710_files, R.array.Audio154710_titles, R.array.Audio154710_descriptions,
				R.array.Audio154710_track_types };
	}

	/**
	 * A new runnable is built for each ScrollView passed in and holds both that view and this
	 * screen.
	 */
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollToOffsetRunnable(this, scrollView); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new CancelLoadListenerB(this); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154710$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154710$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154710$SetRingtoneReceiver(this); }

	/**
	 * The task is returned unstarted, with owner set first so it can reach this screen when it
	 * runs; an AsyncTask may be executed only once, so every refresh needs a fresh task from this
	 * method.
	 */
	AsyncTask createCacheRefreshTask() {
		CacheRefreshTask8 task = new CacheRefreshTask8();
		task.owner = this;
		return task;
	}

	/**
	 * The receiver has no constructor taking the activity, so the reference is assigned to its
	 * activity field before it is returned.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154710$AudioCacheServiceReceiver receiver = new Audio154710$AudioCacheServiceReceiver();
		receiver.activity = this;
		return receiver;
	}

	// the names this screen's files use
	void showPlaying(boolean playing) { setPlaying(playing); }
	void setElapsedTimeText(String text) { setTimeText(text); }
	void updateTrackInfo() { refreshPlaybackViews(); }
	void updateListView(ListView list) { setupListView(list); }
	void refreshPlaylistView() { refreshList(); }
	/**
	 * Runs onPlaylistLoaded, so it performs the base's after-load steps rather than only redrawing
	 * the list.
	 */
	void updatePlaylistInfo() { onPlaylistLoaded(); }
	static void refreshPlaybackState() {}
	static void refreshSeekPosition() {}
	static void refreshNowPlaying() {}
}
