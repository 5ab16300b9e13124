/*
 * Binds one playlist screen to PlaylistActivity. It supplies the manager class, fixed names, a
 * file-name string resource and four track array resources. Its factory methods return new
 * helpers, each given this activity, for connections, seeking, progress, blinking, scrolling,
 * track-info steps, dialogs, receivers and a cache sync task. The playlist itself is set and read
 * through static methods of Audio154707_PlaylistManager. The last block forwards renamed instance
 * methods to PlaylistActivity, passing arguments and results through unchanged.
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
public class Audio154707 extends PlaylistActivity {

	static final String MANAGER = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager";
	static final String EXTRA = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154707_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154707_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154707_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * This activity is the sole argument to the manager's static readStatus, and the status is not
	 * kept between calls.
	 */
	PlaylistStatus getStoredStatus() { return Audio154707_PlaylistManager.readStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154707_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	/**
	 * Only the position of each int id tells them apart: files, titles, descriptions, track types.
	 * A new array is built on every call.
	 */
	int[] getTrackArrays() {
		return new int[] { R.array.Audio154707_files, R.array.Audio154707_titles, R.array.Audio154707_descriptions,
				R.array.Audio154707_track_types };
	}

	ServiceConnection createAudioServiceConnection() { return new PlayerConnectionAlt(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheConnectionAlt(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new SeekListener(this); }
	Runnable createProgressUpdater() { return new ProgressUpdaterAlt2(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnableAlt2(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollRunnable154707(this, scrollView); }
	LoadListener createLoadListener(AudioItem item) { return new ItemLoadListener(this, item); }
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new ItemTrackInfoCallback(this, item); }
	/**
	 * Receives the item and its loaded info together. The fallback runnable below takes only the
	 * item, and the error runnable takes neither.
	 */
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new PlayTrackRunnable4(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new ItemLoadedRunnable(this, item); }
	Runnable createInfoErrorRunnable() { return new TrackInfoErrorRunnable154707(this); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new CancelTrackInfoListener(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new OnCancelResetListener(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new OnClickResetListener(this); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154707$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154707$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154707$SetRingtoneReceiver(this); }

	/**
	 * CacheSyncTask154707 gets this screen through its audio field, filled before return. Each
	 * call needs a new task, since an AsyncTask can be executed only once.
	 */
	AsyncTask createCacheRefreshTask() {
		CacheSyncTask154707 task = new CacheSyncTask154707();
		task.audio = this;
		return task;
	}

	/**
	 * Created with no arguments, the receiver has its activity field set to this screen before it
	 * is returned.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154707$AudioCacheServiceReceiver receiver = new Audio154707$AudioCacheServiceReceiver();
		receiver.activity = this;
		return receiver;
	}

	// the names this screen's files use
	void setPositionText(String text) { setTimeText(text); }
	String getPositionString(int seconds) { return formatTime(seconds); }
	void updateButtons() { onAudioServiceBound(); }
	void showSeekBar() { onPlaybackPaused(); }
	PlayOrder getDefaultResumeMode() { return getPlayOrder(); }
	void resumePlayback() { restoreSelection(); }
	void updateActionBarForPlayMode() { restoreScroll(); }
	void updatePlayButton() { finishConnect(); }
	void stopCacheDataDelayedSave() { onCacheServiceLost(); }
	/**
	 * Routes to applyTrackInfo, not onTrackInfoLoaded, and passes item and info on unchanged.
	 */
	void setTrackInfo(AudioItem item, TrackInfo2 info) { applyTrackInfo(item, info); }
	void updateTrackInfo() { prepareInfoDialog(); }
	/**
	 * The id goes straight to setCurrentTrack, and nothing is loaded here first.
	 */
	void loadTrackDetails(String id) { setCurrentTrack(id); }
}
