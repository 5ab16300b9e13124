/*
 * Sets up one playlist screen on top of PlaylistActivity. It points the base at the
 * Audio158744_PlaylistManager class, this screen's resource arrays and a ringtone name. It also
 * supplies a factory for each connection, listener, runnable, receiver and task, each bound to
 * this instance. The closing block maps other names onto inherited methods, including overloads
 * and static forms that take the screen explicitly.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.widget.ScrollView;
import android.widget.SeekBar;

/**
 * A playlist screen with its own receivers, connections, listeners and runnables.
 */
public class Audio158744 extends PlaylistActivity {

	/**
	 * A constant, so getManagerName gives the same name for every instance of this screen.
	 */
	static final String MANAGER = "com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager";
	/**
	 * The extra-key prefix, returned unchanged. Its final dot joins it to whatever key follows.
	 */
	static final String EXTRA = "com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	/**
	 * A fixed ringtone name returned by getRingtoneName.
	 */
	static final String RINGTONE = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio158744_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	/**
	 * The current playlist is set and read through static methods of Audio158744_PlaylistManager,
	 * not stored in this instance.
	 */
	void setManagerPlaylist(Playlist playlist) { Audio158744_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio158744_PlaylistManager.getCurrentPlaylist(); }
	PlaylistStatus getStoredStatus() { return Audio158744_PlaylistManager.getStatus(this); }
	/**
	 * Read from string resources on each call, which requires the activity's Context.
	 */
	String getPlaylistFileName() { return getString(R.string.Audio158744_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	/**
	 * A fresh array per call, in the fixed order files, titles, descriptions, track types.
	 */
	int[] getTrackArrays() {
		return new int[] { R.array.Audio158744_files, R.array.Audio158744_titles, R.array.Audio158744_descriptions,
				R.array.Audio158744_track_types };
	}

	/**
	 * Each factory constructs a new object around this screen, so repeated calls never share one.
	 */
	ServiceConnection createAudioServiceConnection() { return new MusicServiceConnection(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnectionC(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new SeekChangeListener(this); }
	Runnable createProgressUpdater() { return new ProgressRunnable(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnableC(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollRunnable2(this, scrollView); }
	/**
	 * The listener and the info callback capture a single AudioItem, so one is created per item.
	 */
	LoadListener createLoadListener(AudioItem item) { return new TrackLoadListenerC(this, item); }
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new TrackInfoListenerC(this, item); }
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new PlayTrackRunnableC(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new TrackDialogRunnable2(this, item); }
	Runnable createInfoErrorRunnable() { return new TrackErrorRunnable2(this); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new CancelRefreshListener2(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new DismissCancelListenerC(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new DismissClickListenerC(this); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio158744$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio158744$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio158744$SetRingtoneReceiver(this); }

	AsyncTask createCacheRefreshTask() {
		// The screen reaches the task through its owner field, set after construction. The task is
		// returned unstarted and does nothing until executed.
		CacheRefreshTask11 task = new CacheRefreshTask11();
		task.owner = this;
		return task;
	}

	BroadcastReceiver createCacheServiceReceiver() {
		// Built with no argument, so the activity field is assigned before the receiver leaves
		// this method.
		Audio158744$AudioCacheServiceReceiver receiver = new Audio158744$AudioCacheServiceReceiver();
		receiver.activity = this;
		return receiver;
	}

	// the names this screen's files use
	boolean isBound() { return isServiceBound(); }
	void setPositionText(String text) { setTimeText(text); }
	void refreshControls() { refreshPlaybackViews(); }
	void refreshPlaylistInfo() { onPlaylistLoaded(); }
	void refreshUi() { onAudioServiceBound(); }
	void resume() { restoreSelection(); }
	void resetPendingResume() { restoreScroll(); }
	/**
	 * toggleOthers only calls finishConnect. As with every alias here, the called method decides
	 * what happens.
	 */
	void toggleOthers() { finishConnect(); }
	void resetCacheState() { onCacheServiceLost(); }
	/**
	 * The two updateTrackInfo overloads do different work: the no-argument one runs clearInfoTask,
	 * and the two-argument one runs applyTrackInfo with the same item and info.
	 */
	void updateTrackInfo() { clearInfoTask(); }
	void updateMetaData() { releaseInfoLock(); }
	void showMetaData() { prepareInfoDialog(); }
	void updateTrackInfo(AudioItem item, TrackInfo2 info) { applyTrackInfo(item, info); }
	void startPlayback(String id) { setCurrentTrack(id); }
	/**
	 * A static overload with an extra screen parameter. It calls the inherited one-argument
	 * isTrackInUse on a, so it never recurses, and a null a throws NullPointerException.
	 */
	static boolean isTrackInUse(Audio158744 a, String uri) { return a.isTrackInUse(uri); }
	/**
	 * Hands seconds unchanged to the inherited static formatTime and returns its string.
	 */
	static String makeTimeString(int seconds) { return formatTime(seconds); }
	static void logDebug() {}
}
