/*
 * Configures a PlaylistActivity screen that overrides every factory shown in this family. These
 * cover the service connections, the seek listener, the progress, blink and scroll runnables, the
 * load and info callbacks, the dialog listeners, four broadcast receivers and the cache refresh
 * task. Each helper receives this activity, either through its constructor or through a field set
 * just after creation, so its callbacks reach the base. Playlist state is held statically in
 * Audio154689_PlaylistManager. The forwarding methods at the bottom let helpers reach the base
 * under the names they call.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;

/**
 * A playlist screen with a full family of its own helpers.
 */
public class Audio154689 extends PlaylistActivity {

	/**
	 * MANAGER and EXTRA give the base this screen's manager name and extra-key prefix. RINGTONE is
	 * what getRingtoneName hands back for the ringtone service.
	 */
	static final String MANAGER = "com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager";
	static final String EXTRA = "com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154689_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154689_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154689_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * This manager exposes its status as getStoredStatus, while some sibling managers use
	 * readStatus or getStatus.
	 */
	PlaylistStatus getStoredStatus() { return Audio154689_PlaylistManager.getStoredStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154689_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	/**
	 * Files, titles, descriptions and track types, in the order shared by every screen here.
	 */
	int[] getTrackArrays() {
		return new int[] { R.array.Audio154689_files, R.array.Audio154689_titles, R.array.Audio154689_descriptions,
				R.array.Audio154689_track_types };
	}

	/**
	 * Two connections are built: one for the audio service and one for the cache service. Each
	 * gets this activity so connect and disconnect events come back to it.
	 */
	ServiceConnection createAudioServiceConnection() { return new SecondaryServiceConnection(this); }
	ServiceConnection createCacheServiceConnection() { return new PlayerServiceConnection(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new SecondarySeekBarListener(this); }
	Runnable createProgressUpdater() { return new ProgressUpdater(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnable2(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollToPositionRunnable(this, scrollView); }
	/**
	 * A new listener and callback are made per track item, so a late result stays tied to the item
	 * that asked for it.
	 */
	LoadListener createLoadListener(AudioItem item) { return new PlaybackListener(this, item); }
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new MetadataLoadCallback(this, item); }
	/**
	 * The three info runnables cover the three outcomes: play with the loaded info, reset using
	 * only the item, or report that info could not be read.
	 */
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new SecondaryPlayRunnable(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new ResetTrackRunnable(this, item); }
	Runnable createInfoErrorRunnable() { return new TrackInfoErrorRunnable(this); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new CancelTaskListener(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new DialogCancelListener2(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new DialogClickListener2(this); }
	/**
	 * Three receivers take the activity in their constructor. The cache receiver below does not,
	 * and is wired through a field instead.
	 */
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154689$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154689$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154689$SetRingtoneReceiver(this); }

	/**
	 * The task's activity field is set before return because the task is made with no argument. A
	 * fresh task is built each time since an AsyncTask runs only once.
	 */
	AsyncTask createCacheRefreshTask() {
		CacheRefreshTask2 task = new CacheRefreshTask2();
		task.activity = this;
		return task;
	}

	/**
	 * The receiver is built with no argument, so its audio field must be assigned here, or it
	 * would hold null.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154689$AudioCacheServiceReceiver receiver = new Audio154689$AudioCacheServiceReceiver();
		receiver.audio = this;
		return receiver;
	}

	// the names this screen's files use
	boolean isUiActive() { return isServiceBound(); }
	/**
	 * Refreshes the whole list; the index argument is not passed on.
	 */
	void selectTrack(int index) { refreshList(); }
	void setPlayingState(boolean playing) { setPlaying(playing); }
	/**
	 * Running, elapsed and position text all go to the single setTimeText.
	 */
	void setRunningTime(String text) { setTimeText(text); }
	void setElapsedTime(String text) { setTimeText(text); }
	void setPositionText(String text) { setTimeText(text); }
	/**
	 * showPausedState and onServiceBound hand off to the base's pause and bind handlers.
	 */
	void showPausedState() { onPlaybackPaused(); }
	void onServiceBound() { onAudioServiceBound(); }
	/**
	 * setAdapterPlaylist binds the playlist, registerListView sets up the list view, and
	 * showLoadError reports the playlist as not loaded.
	 */
	void setAdapterPlaylist(Playlist playlist) { bindPlaylist(playlist); }
	void registerListView(ListView list) { setupListView(list); }
	void refreshListState() { refreshList(); }
	void showLoadError() { onPlaylistNotLoaded(); }
	static void notifyPlaybackChange() {}
	static void updatePositionDisplay() {}
	static void onNowPlayingTextChanged() {}
}
