/*
 * Sets up one playlist screen on top of PlaylistActivity. It ties the screen to the
 * Audio154719_PlaylistManager class and to the four resource arrays its tracks come from. It then
 * supplies a factory for each connection, listener, runnable, receiver and task, and every product
 * is built fresh around this instance. The alias block after that maps other names onto inherited
 * methods. The only state this class adds is the static TAG, which is refreshed on every start.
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
public class Audio154719 extends PlaylistActivity {

	/**
	 * A constant manager name returned by getManagerName, so every instance of this screen reports
	 * the same one.
	 */
	static final String MANAGER = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager";
	/**
	 * The prefix for extra keys, returned unchanged by getManagerExtraPrefix. It ends in a dot, so
	 * a key appended to it reads as one dotted name.
	 */
	static final String EXTRA = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";

	/** The saved play order the connection hands to AudioService. */
	static PlayOrder TAG = PlayOrder.SEQUENTIAL;

	/**
	 * The current playlist goes through static methods of Audio154719_PlaylistManager, so it is
	 * never stored in this instance's fields.
	 */
	Class<?> getManagerClass() { return Audio154719_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154719_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154719_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * Passes this screen as the argument, and the status comes back from the manager rather than
	 * from state kept here.
	 */
	PlaylistStatus getStoredStatus() { return Audio154719_PlaylistManager.getStatus(this); }
	/**
	 * A string resource looked up through getString on each call, so it needs the activity's
	 * Context.
	 */
	String getPlaylistFileName() { return getString(R.string.Audio154719_playlist_filename); }

	/**
	 * Each call builds a new array in the fixed order files, titles, descriptions, track types.
	 */
	int[] getTrackArrays() {
		return new int[] { R.array.Audio154719_files, R.array.Audio154719_titles, R.array.Audio154719_descriptions,
				R.array.Audio154719_track_types };
	}

	@Override
	protected void onStart() {
		// TAG is written before super.onStart(), so the base start-up already sees this start's
		// order. The field is static, so the last screen started sets it for all instances.
		TAG = getPlayOrder();
		super.onStart();
	}

	/**
	 * No factory caches its result, so two calls give two separate objects, each holding this
	 * screen.
	 */
	ServiceConnection createAudioServiceConnection() { return new PlaybackServiceConnectionV2(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnectionV2(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new SeekBarListener5(this); }
	Runnable createProgressUpdater() { return new ProgressUpdaterV2(this); }
	Runnable createBlinkRunnable() { return new VisibilityBlinkerV2(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollToPositionRunnable10(this, scrollView); }
	/**
	 * The info callback and the load listener each capture the AudioItem they are made for, so
	 * each item needs its own pair.
	 */
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new TrackInfoCallbackA(this, item); }
	LoadListener createLoadListener(AudioItem item) { return new TrackLoadCallbackA(this, item); }
	/**
	 * The three info runnables cover one request: the first gets the item and its TrackInfo2, the
	 * fallback gets the item only, and the error runnable gets neither.
	 */
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new PrepareTrackRunnable2(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new PlayItemRunnableA(this, item); }
	Runnable createInfoErrorRunnable() { return new TrackInfoErrorRunnable7(this); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new TaskCancelListener5(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new DialogCancelListenerA(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new DialogClickListener6(this); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154719$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154719$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154719$SetRingtoneReceiver(this); }

	/**
	 * The task learns its screen through a field set after construction. It is returned
	 * unexecuted, and an AsyncTask does nothing until executed.
	 */
	AsyncTask createCacheRefreshTask() {
		CacheRefreshTask10 task = new CacheRefreshTask10();
		task.audio = this;
		return task;
	}

	BroadcastReceiver createCacheServiceReceiver() {
		// Unlike the receivers above, this one takes no constructor argument, so its field must be
		// set before the receiver is handed out.
		Audio154719$AudioCacheServiceReceiver receiver = new Audio154719$AudioCacheServiceReceiver();
		receiver.service = this;
		return receiver;
	}

	// the names this screen's files use
	boolean isActive() { return isServiceBound(); }
	/**
	 * What runs is the called method, whatever the alias says. For example, updateTrackInfo runs
	 * refreshPlaybackViews, runPendingAction runs restoreSelection, and clearPendingAction runs
	 * restoreScroll.
	 */
	void setPlayingState(boolean playing) { setPlaying(playing); }
	void updateTrackInfo() { refreshPlaybackViews(); }
	void setStatusText(String text) { setNowPlayingText(text); }
	void setElapsedTime(String text) { setTimeText(text); }
	void applyPlaylist(Playlist playlist) { bindPlaylist(playlist); }
	void updateListAdapter() { refreshList(); }
	void refreshPlaylistViews() { onPlaylistLoaded(); }
	void updatePlayerUi() { onAudioServiceBound(); }
	void showPausedState() { onPlaybackPaused(); }
	void runPendingAction() { restoreSelection(); }
	void clearPendingAction() { restoreScroll(); }
	void onPlayerServiceBound() { finishConnect(); }
	void loadArtwork(String id) { setCurrentTrack(id); }
	/**
	 * Static forms for code that holds a screen reference. Each calls the instance method on a, so
	 * passing null throws NullPointerException.
	 */
	static void resetPlaybackState(Audio154719 a) { a.clearInfoTask(); }
	static void resetProgress(Audio154719 a) { a.releaseInfoLock(); }
	static void refreshDisplay(Audio154719 a) { a.prepareInfoDialog(); }
	/**
	 * Returns isTrackInUse(url) of the given screen unchanged.
	 */
	static boolean isKeptInCache(Audio154719 a, String url) { return a.isTrackInUse(url); }
	static void initPlayer() {}
	static void setupSeekBar() {}
	static void refreshNowPlaying() {}
}
