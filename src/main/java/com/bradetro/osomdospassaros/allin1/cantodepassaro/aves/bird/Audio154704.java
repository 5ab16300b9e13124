/*
 * Attaches a playlist screen to PlaylistActivity by naming its manager, extra prefix, ringtone
 * service and resources. Its factory methods return helpers that each receive this activity, for
 * connections, seeking, progress, blinking, scrolling, track-info loading, dialogs, a cache status
 * task and receivers. Playlist state is read and written through static calls on
 * Audio154704_PlaylistManager. The final block forwards to PlaylistActivity methods under other
 * names. Most of those forwards are static methods that take the screen as an explicit argument,
 * and four are empty.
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
 * A playlist screen with its own connections, listeners, runnables, cache task and receivers.
 */
public class Audio154704 extends PlaylistActivity {

	static final String MANAGER = "com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager";
	static final String EXTRA = "com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154704_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154704_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154704_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * This activity is handed to the manager's static getStatus on every call; nothing is stored
	 * here.
	 */
	PlaylistStatus getStoredStatus() { return Audio154704_PlaylistManager.getStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154704_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	/**
	 * Index 0 holds files, 1 titles, 2 descriptions and 3 track types. Only this order tells the
	 * int ids apart, and a new array is returned each time.
	 */
	int[] getTrackArrays() {
		return new int[] { R.array.Audio154704_files, R.array.Audio154704_titles, R.array.Audio154704_descriptions,
				R.array.Audio154704_track_types };
	}

	ServiceConnection createAudioServiceConnection() { return new AudioServiceConnection(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnection9(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new ProgressSeekListener4(this); }
	Runnable createProgressUpdater() { return new ProgressUpdateRunnable5(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnable9(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollToPositionRunnable6(this, scrollView); }
	LoadListener createLoadListener(AudioItem item) { return new PlaybackErrorListener2(this, item); }
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new TrackInfoCallback3(this, item); }
	/**
	 * Receives the item together with its loaded info. The fallback runnable gets only the item,
	 * and the error runnable gets neither.
	 */
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new PlaybackStartRunnable3(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new TrackInfoFallbackRunnable(this, item); }
	Runnable createInfoErrorRunnable() { return new TrackInfoErrorRunnable5(this); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new TaskCancelListener2(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new DialogCancelListener3(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new DialogClickListener3(this); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154704$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154704$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154704$SetRingtoneReceiver(this); }

	/**
	 * The task's activity field is set after construction and before return. Each call makes a new
	 * task, because an AsyncTask can be executed only once.
	 */
	AsyncTask createCacheRefreshTask() {
		CacheStatusTaskAlt task = new CacheStatusTaskAlt();
		task.activity = this;
		return task;
	}

	/**
	 * The receiver is built with no arguments; its activity field is filled before it is returned.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154704$AudioCacheServiceReceiver receiver = new Audio154704$AudioCacheServiceReceiver();
		receiver.activity = this;
		return receiver;
	}

	// the names this screen's files use
	void setPositionText(String text) { setTimeText(text); }
	void updateViews() { refreshPlaybackViews(); }
	void showPausedState() { onPlaybackPaused(); }
	void showStoppedState() { onPlaybackStopped(); }
	void showPlaylist(Playlist playlist) { bindPlaylist(playlist); }
	void finishPlaylistUpdate() { onExpandFinished(); }
	void onAudioServiceConnected() { onAudioServiceBound(); }
	boolean isSeekEnabled() { return canSeek(); }
	static String time(int seconds) { return formatTime(seconds); }
	/**
	 * These static helpers take the screen explicitly because a static method has no this. A null
	 * a throws NullPointerException at the first call made on it.
	 */
	static void handlePausedState(Audio154704 a) { a.onPlaybackPaused(); }
	/**
	 * These are overloads, not recursion: the one-parameter static restoreSelection calls the
	 * no-argument instance restoreSelection on a. The same holds for restoreScroll and
	 * onCacheServiceLost below.
	 */
	static void restoreSelection(Audio154704 a) { a.restoreSelection(); }
	static void restoreScroll(Audio154704 a) { a.restoreScroll(); }
	static void refreshScreen(Audio154704 a) { a.finishConnect(); }
	static void onCacheServiceLost(Audio154704 a) { a.onCacheServiceLost(); }
	static void handleTrackInfo(Audio154704 a, AudioItem item, TrackInfo2 info) { a.onTrackInfoLoaded(item, info); }
	/**
	 * The three-argument static applyTrackInfo calls the two-argument instance method on a, so it
	 * never calls itself.
	 */
	static void applyTrackInfo(Audio154704 a, AudioItem item, TrackInfo2 info) { a.applyTrackInfo(item, info); }
	static void refreshTrackInfo(Audio154704 a) { a.prepareInfoDialog(); }
	static void loadCacheStatus(Audio154704 a, String id) { a.setCurrentTrack(id); }
	static void resetTrackViews(Audio154704 a) { a.clearInfoTask(); }
	static void resetPlaybackState(Audio154704 a) { a.releaseInfoLock(); }
	static boolean isItemProtected(Audio154704 a, String uri) { return a.isTrackInUse(uri); }
	/**
	 * These four static methods have empty bodies and change no state.
	 */
	static void refreshState() {}
	static void refreshPosition() {}
	static void refreshNowPlaying() {}
	static void refreshPlaybackControls() {}
}
