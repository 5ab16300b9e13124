/*
 * Fits a playlist screen onto PlaylistActivity. Fixed names and resource ids select its manager,
 * broadcasts and track data, and factory methods return new helpers that each receive this
 * activity: service connections, seek and progress handling, dialogs, track-info steps and
 * receivers. The current playlist goes in and out only through static calls on
 * Audio154701_PlaylistManager. The bottom block renames PlaylistActivity methods and passes their
 * arguments on as given; three further methods do nothing.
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
 * A playlist screen with its own receivers, connections, runnables and info listeners.
 */
public class Audio154701 extends PlaylistActivity {

	static final String MANAGER = "com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager";
	static final String EXTRA = "com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154701_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154701_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154701_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * Hands this activity to the manager's static getStatus. Nothing is cached here, so every call
	 * reads the status again.
	 */
	PlaylistStatus getStoredStatus() { return Audio154701_PlaylistManager.getStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154701_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	/**
	 * Only position distinguishes these int ids: 0 files, 1 titles, 2 descriptions, 3 track types.
	 * A new array is returned on each call.
	 */
	int[] getTrackArrays() {
		return new int[] { R.array.Audio154701_files, R.array.Audio154701_titles, R.array.Audio154701_descriptions,
				R.array.Audio154701_track_types };
	}

	ServiceConnection createAudioServiceConnection() { return new PlaybackServiceConnectionAlt(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnectionAlt(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new SeekBarListener3(this); }
	Runnable createProgressUpdater() { return new ProgressUpdaterAlt(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnableAlt(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollToPositionRunnable4(this, scrollView); }
	LoadListener createLoadListener(AudioItem item) { return new AudioItemCallback(this, item); }
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new TrackInfoCallback2(this, item); }
	/**
	 * This runnable takes the loaded info along with the item. The fallback runnable below gets
	 * only the item, and the error runnable gets neither.
	 */
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new TrackLoadRunnable(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new ApplyTrackRunnable(this, item); }
	Runnable createInfoErrorRunnable() { return new ShowTrackErrorRunnable(this); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new CancelTaskListener4(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new DismissCancelListener2(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new DismissClickListener3(this); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154701$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154701$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154701$SetRingtoneReceiver(this); }

	/**
	 * The task's activity field is filled before the task is returned, because its constructor
	 * takes no arguments. A new task per call is needed because an AsyncTask runs only once.
	 */
	AsyncTask createCacheRefreshTask() {
		CacheRefreshTask5 task = new CacheRefreshTask5();
		task.activity = this;
		return task;
	}

	/**
	 * This receiver keeps the screen in a field named owner, set right after the no-argument
	 * constructor and before the receiver is returned.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154701$AudioCacheServiceReceiver receiver = new Audio154701$AudioCacheServiceReceiver();
		receiver.owner = this;
		return receiver;
	}

	// the names this screen's files use
	boolean isActive() { return isServiceBound(); }
	void setPlayingState(boolean playing) { setPlaying(playing); }
	void updateTrackName() { refreshPlaybackViews(); }
	void updateListView(ListView list) { setupListView(list); }
	void onPlaylistChanged() { refreshList(); }
	void updateCacheState() { updateCacheStatus(); }
	void showCurrentTrack() { restoreSelection(); }
	void updatePlayerControls() { restoreScroll(); }
	void onPlaybackServiceReady() { finishConnect(); }
	boolean isCachedLocally(String uri) { return isTrackInUse(uri); }
	void hideLoadingIndicator() { clearInfoTask(); }
	void clearTrackInfoTask() { releaseInfoLock(); }
	/**
	 * updateInfoDialog and updateInfoText are two names for the same call; either one runs
	 * prepareInfoDialog once.
	 */
	void updateInfoDialog() { prepareInfoDialog(); }
	void updateInfoText() { prepareInfoDialog(); }
	void setTrackInfo(AudioItem item, TrackInfo2 info) { applyTrackInfo(item, info); }
	void onInfoShown(String id) { setCurrentTrack(id); }
	/**
	 * Being static, this can rely only on a static formatTime in PlaylistActivity; the number of
	 * seconds is passed through unchanged.
	 */
	static String getTimeTextForPosition(int seconds) { return formatTime(seconds); }
	static PlayOrder getTag() { return getPlayOrder(); }
	/**
	 * These instance methods have empty bodies, so calling them has no effect on the screen.
	 */
	void updateStatus() {}
	void updateTimeText() {}
	void updateHeader() {}
}
