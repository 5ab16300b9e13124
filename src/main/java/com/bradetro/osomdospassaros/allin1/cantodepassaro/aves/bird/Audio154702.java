/*
 * Plugs one playlist screen into PlaylistActivity. It supplies fixed broadcast names, the manager
 * class, and the resource ids for its file name and track arrays. Its factory methods each return
 * a new helper bound to this activity, for playback and cache connections, seeking, progress,
 * blinking, scrolling, track-info steps, dialogs and receivers. The playlist itself passes through
 * static methods of Audio154702_PlaylistManager. The final block maps alternative names onto
 * PlaylistActivity methods one to one.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.widget.ScrollView;
import android.widget.SeekBar;

/**
 * A playlist screen with its own receivers, connections, runnables and info listeners.
 */
public class Audio154702 extends PlaylistActivity {

	static final String MANAGER = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager";
	static final String EXTRA = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154702_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	/**
	 * The setter and getManagerPlaylist below both work on the manager class statically; no
	 * instance of this screen is passed to either of them.
	 */
	void setManagerPlaylist(Playlist playlist) { Audio154702_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154702_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * This activity is the only argument, and the status is fetched afresh each time.
	 */
	PlaylistStatus getStoredStatus() { return Audio154702_PlaylistManager.getStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154702_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	/**
	 * A new array on every call, in a fixed order: files, titles, descriptions, track types.
	 * Reordering it gives no compile error but mismatches the data.
	 */
	int[] getTrackArrays() {
		return new int[] { R.array.Audio154702_files, R.array.Audio154702_titles, R.array.Audio154702_descriptions,
				R.array.Audio154702_track_types };
	}

	ServiceConnection createAudioServiceConnection() { return new PlaybackServiceConnection2(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnection7(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new ProgressSeekListener3(this); }
	Runnable createProgressUpdater() { return new ProgressUpdateRunnable3(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnable7(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollToPositionRunnable5(this, scrollView); }
	LoadListener createLoadListener(AudioItem item) { return new SecondaryAudioItemCallback(this, item); }
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new TrackInfoLoadedListener(this, item); }
	/**
	 * Takes both the item and its loaded info. The fallback runnable below is built from the item
	 * alone, and the error runnable from neither.
	 */
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new PlayTrackRunnable3(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new ShowTrackDialogRunnable(this, item); }
	Runnable createInfoErrorRunnable() { return new TrackInfoErrorRunnable4(this); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new LoadingCancelListener(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new PlaybackCancelListener(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new DialogOkListener(this); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154702$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154702$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154702$SetRingtoneReceiver(this); }

	/**
	 * The task is created with no arguments and gets its activity by field assignment before it is
	 * returned. Since an AsyncTask executes only once, each call makes a fresh task.
	 */
	AsyncTask createCacheRefreshTask() {
		CacheRefreshTask6 task = new CacheRefreshTask6();
		task.activity = this;
		return task;
	}

	/**
	 * The receiver takes this screen through its player field, which is assigned before the
	 * receiver is handed back.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154702$AudioCacheServiceReceiver receiver = new Audio154702$AudioCacheServiceReceiver();
		receiver.player = this;
		return receiver;
	}

	// the names this screen's files use
	void setPositionText(String text) { setTimeText(text); }
	void updateButtons() { refreshPlaybackViews(); }
	PlaylistListener createPlaylistListener() { return getPlaylistListener(); }
	PlaylistSelectListener createSelectListener() { return getPlaylistSelectListener(); }
	void updateSelection() { onPlaylistLoaded(); }
	void finishExpanding() { onExpandFinished(); }
	void updatePlaybackControls() { onAudioServiceBound(); }
	void showPausedState() { onPlaybackPaused(); }
	void startPendingPlayback() { restoreSelection(); }
	void clearPendingPlayback() { restoreScroll(); }
	void updateInfoDialog() { prepareInfoDialog(); }
	void selectTrack(String id) { setCurrentTrack(id); }
	/**
	 * Static, so getPlayOrder must be static in PlaylistActivity; the result does not depend on
	 * any one screen.
	 */
	static PlayOrder getPlaybackMode() { return getPlayOrder(); }
	/**
	 * Has an empty body: a call returns at once and changes nothing.
	 */
	static void refreshPlayerState() {}
}
