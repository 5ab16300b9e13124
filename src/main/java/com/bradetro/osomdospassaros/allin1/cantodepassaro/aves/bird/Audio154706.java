/*
 * Gives PlaylistActivity one concrete playlist screen. It names the manager class, extra prefix
 * and ringtone service, points at a string resource and four array resources, and returns new
 * helpers that each receive this activity. The helpers cover connections, seeking, progress,
 * blinking, scrolling, track info, dialogs, receivers and a cache refresh task. The current
 * playlist moves only through static methods of Audio154706_PlaylistManager. The closing block
 * forwards renamed calls to PlaylistActivity, three of them as static helpers that take the screen
 * as an argument.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.widget.ScrollView;
import android.widget.SeekBar;

/**
 * A playlist screen with its own connections, listeners, runnables, cache task and receivers.
 */
public class Audio154706 extends PlaylistActivity {

	static final String MANAGER = "com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager";
	static final String EXTRA = "com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154706_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154706_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154706_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * The status comes from the manager's static readStatus with this activity as its argument,
	 * and it is read again on every call.
	 */
	PlaylistStatus getStoredStatus() { return Audio154706_PlaylistManager.readStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154706_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	/**
	 * Order carries the meaning of these int ids: files, titles, descriptions, then track types.
	 * Each call returns a new array.
	 */
	int[] getTrackArrays() {
		return new int[] { R.array.Audio154706_files, R.array.Audio154706_titles, R.array.Audio154706_descriptions,
				R.array.Audio154706_track_types };
	}

	ServiceConnection createAudioServiceConnection() { return new PlayerConnection(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheConnection(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new AltProgressSeekListener2(this); }
	Runnable createProgressUpdater() { return new ProgressUpdater4(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnable10(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollToPositionRunnable7(this, scrollView); }
	LoadListener createLoadListener(AudioItem item) { return new TrackLoadHandler(this, item); }
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new InfoLoadedCallback(this, item); }
	/**
	 * Built from both the item and its loaded info. The fallback runnable gets the item alone, and
	 * the error runnable gets neither.
	 */
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new SecondPlaybackStartRunnable(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new ShowInfoRunnable(this, item); }
	Runnable createInfoErrorRunnable() { return new UnableToGetInfoRunnable(this); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new CancelLoadListener(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new DismissOnCancelListener(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new DismissOnClickListener(this); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154706$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154706$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154706$SetRingtoneReceiver(this); }

	/**
	 * This task keeps the screen in a field named host, assigned before the task is returned. Each
	 * call makes a new task because an AsyncTask executes once.
	 */
	AsyncTask createCacheRefreshTask() {
		CacheRefreshTask7 task = new CacheRefreshTask7();
		task.host = this;
		return task;
	}

	/**
	 * The receiver is created with no arguments and then gets this screen in its activity field.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154706$AudioCacheServiceReceiver receiver = new Audio154706$AudioCacheServiceReceiver();
		receiver.activity = this;
		return receiver;
	}

	// the names this screen's files use
	boolean isServiceRunning() { return isServiceBound(); }
	void updateTitle() { onPlaylistLoaded(); }
	void refreshPlaylistView() { onExpandFinished(); }
	void updateButtons() { onAudioServiceBound(); }
	void showSeekBar() { onPlaybackPaused(); }
	PlayOrder getDefaultResumeMode() { return getPlayOrder(); }
	void resumePlayback() { restoreSelection(); }
	void updateActionBarForPlayMode() { restoreScroll(); }
	void updatePlayButton() { finishConnect(); }
	void stopCacheDataDelayedSave() { onCacheServiceLost(); }
	boolean isSeekEnabled() { return canSeek(); }
	void setPositionText(String text) { setTimeText(text); }
	String getPositionString(int seconds) { return formatTime(seconds); }
	void setTrackInfo(AudioItem item, TrackInfo2 info) { onTrackInfoLoaded(item, info); }
	void updatePlaylistInfo() { clearInfoTask(); }
	void updateListAdapter() { releaseInfoLock(); }
	void updateTrackInfo() { prepareInfoDialog(); }
	/**
	 * Only forwards the uri to isTrackInUse and returns its boolean; no task is started here.
	 */
	boolean getMD5Task4(String uri) { return isTrackInUse(uri); }
	/**
	 * The three-argument static applyTrackInfo calls the two-argument instance method on a rather
	 * than itself. A null a throws NullPointerException.
	 */
	static void applyTrackInfo(Audio154706 a, AudioItem item, TrackInfo2 info) { a.applyTrackInfo(item, info); }
	/**
	 * refreshTrackInfo and updateTrackInfo both end in prepareInfoDialog: one is static and takes
	 * the screen as an argument, the other works on this instance.
	 */
	static void refreshTrackInfo(Audio154706 a) { a.prepareInfoDialog(); }
	static void loadCacheStatus(Audio154706 a, String id) { a.setCurrentTrack(id); }
}
