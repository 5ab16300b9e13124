/*
 * Configures a playlist screen on PlaylistActivity. It does this through its manager class and
 * names, static playlist access on Audio154703_PlaylistManager, a string resource for the file
 * name, and four array resources for the tracks. Factory methods return new helpers, each holding
 * this activity, for connections, seek and progress, blinking, scrolling, track info, dialogs,
 * receivers and a cache status task. The bottom block forwards alternative method names to
 * PlaylistActivity, with a static wrapper for the in-use check and three empty static methods.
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
public class Audio154703 extends PlaylistActivity {

	static final String MANAGER = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager";
	static final String EXTRA = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";

	Class<?> getManagerClass() { return Audio154703_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154703_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154703_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * Passes this activity to the manager's static readStatus; no status is kept here between
	 * calls.
	 */
	PlaylistStatus getStoredStatus() { return Audio154703_PlaylistManager.readStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154703_playlist_filename); }

	/**
	 * The four ids differ only by position: files, titles, descriptions, track types. A new array
	 * is made on every call.
	 */
	int[] getTrackArrays() {
		return new int[] { R.array.Audio154703_files, R.array.Audio154703_titles, R.array.Audio154703_descriptions,
				R.array.Audio154703_track_types };
	}

	ServiceConnection createAudioServiceConnection() { return new PlaybackServiceConnection3(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnection8(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new ProgressSeekBarListener(this); }
	Runnable createProgressUpdater() { return new ProgressUpdateRunnable4(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnable8(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollToPositionTask(this, scrollView); }
	LoadListener createLoadListener(AudioItem item) { return new TrackLoadListener2(this, item); }
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new PlaybackTrackInfoListener(this, item); }
	/**
	 * Built with both the item and the loaded info. The fallback runnable gets the item only, and
	 * the error runnable gets neither.
	 */
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new PrepareTrackRunnable(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new ShowTrackDialogTask(this, item); }
	Runnable createInfoErrorRunnable() { return new TrackInfoErrorTask(this); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new LoadingCancelHandler(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new PlaybackCancelHandler(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new DialogOkHandler(this); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154703$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154703$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154703$SetRingtoneReceiver(this); }

	/**
	 * CacheStatusTask is built without arguments and then gets this screen in its activity field.
	 * A new one is needed per run because an AsyncTask executes once.
	 */
	AsyncTask createCacheRefreshTask() {
		CacheStatusTask task = new CacheStatusTask();
		task.activity = this;
		return task;
	}

	/**
	 * The receiver's owner field is set to this screen before the receiver is returned.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154703$AudioCacheServiceReceiver receiver = new Audio154703$AudioCacheServiceReceiver();
		receiver.owner = this;
		return receiver;
	}

	// the names this screen's files use
	/** Preparing: the now-playing text names the track the service loads. */
	void showCurrentItem(AudioItem item) { setNowPlayingText(item.getTitle()); }
	/**
	 * showCurrentItem above reads item.getTitle(), so passing it a null item throws
	 * NullPointerException before any text changes.
	 */
	void updatePlayerControls() { updateControls(); }
	void setPlayingTime(String text) { setTimeText(text); }
	void clearSelection() { onPlaybackStopped(); }
	void showPaused() { onPlaybackPaused(); }
	void updateTrackInfo() { refreshPlaybackViews(); }
	void setAdapterPlaylist(Playlist playlist) { bindPlaylist(playlist); }
	void onExpandingFinished() { onExpandFinished(); }
	/**
	 * Static, so formatTime must be static in PlaylistActivity; the seconds value is passed on
	 * unchanged.
	 */
	static String getTimeString(int seconds) { return formatTime(seconds); }
	/**
	 * Static, so the screen comes in as an argument. A null a throws NullPointerException before
	 * isTrackInUse runs.
	 */
	static boolean isItemProtected(Audio154703 a, String uri) { return a.isTrackInUse(uri); }
	/**
	 * These static methods have empty bodies, so calling them has no effect.
	 */
	static void toggleProxImage() {}
	static void updateProgress() {}
	static void updateNowPlaying() {}
}
