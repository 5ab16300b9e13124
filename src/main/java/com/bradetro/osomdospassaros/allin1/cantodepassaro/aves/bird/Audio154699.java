/*
 * Configures a PlaylistActivity screen that supplies every helper itself: connections, seek
 * listener, progress, blink and scroll runnables, load and info callbacks, info-outcome runnables,
 * dialog listeners, four receivers and the cache refresh task. Each helper is handed this
 * activity. Playlist state lives statically on Audio154699_PlaylistManager. Instance forwarders
 * and static bridges taking the activity as an argument let helpers reach base methods under the
 * names they call.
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
 * A playlist screen whose helpers first served it as PlayerActivity.
 */
public class Audio154699 extends PlaylistActivity {

	/**
	 * MANAGER and EXTRA are this screen's manager name and extra-key prefix, and RINGTONE is its
	 * ringtone service name.
	 */
	static final String MANAGER = "com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager";
	static final String EXTRA = "com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154699_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154699_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154699_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * The status is read through the manager's readStatus.
	 */
	PlaylistStatus getStoredStatus() { return Audio154699_PlaylistManager.readStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154699_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	int[] getTrackArrays() {
		return new int[] { R.array.Audio154699_files, R.array.Audio154699_titles, R.array.Audio154699_descriptions,
				R.array.Audio154699_track_types };
	}

	/**
	 * Separate connections for the audio and cache services, each bound to this activity.
	 */
	ServiceConnection createAudioServiceConnection() { return new PlayerServiceConnection4(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnection5(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new AltProgressSeekListener(this); }
	Runnable createProgressUpdater() { return new ProgressTicker1(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnable5(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollRunnable(this, scrollView); }
	/**
	 * The load listener and info callback are built per item, tying each result to its request.
	 */
	LoadListener createLoadListener(AudioItem item) { return new PlaybackCallback1(this, item); }
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new LoadResultCallback1(this, item); }
	/**
	 * The play runnable takes the loaded info; the reset-and-play runnable takes only the item;
	 * the error runnable takes neither.
	 */
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new AltPlayTrackRunnable(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new ResetAndPlayRunnable1(this, item); }
	Runnable createInfoErrorRunnable() { return new TrackInfoErrorRunnable3(this); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new CancelTaskListener1(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new CancelDismissListener1(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new DismissClickListener1(this); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154699$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154699$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154699$SetRingtoneReceiver(this); }

	/**
	 * activity is set through the field since the task is built bare. A fresh task is needed per
	 * run because an AsyncTask executes once.
	 */
	AsyncTask createCacheRefreshTask() {
		CacheRefreshTask3 task = new CacheRefreshTask3();
		task.activity = this;
		return task;
	}

	/**
	 * The receiver keeps the screen in its player field, filled here because it has no constructor
	 * argument.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154699$AudioCacheServiceReceiver receiver = new Audio154699$AudioCacheServiceReceiver();
		receiver.player = this;
		return receiver;
	}

	// the names this screen's files use
	void updateNowPlaying() { refreshPlaybackViews(); }
	void showPaused() { onPlaybackPaused(); }
	void initSeekBar() {}
	void refreshNowPlayingView() {}
	/**
	 * Returns the base's playlist select listener under the name the helpers use.
	 */
	PlaylistSelectListener getSelectListener() { return getPlaylistSelectListener(); }
	/**
	 * showPlaylist binds the playlist, initListView sets up the list, updateListSelection redraws
	 * it, restoreListPosition runs the loaded handler, and hideExpandingProgress runs the
	 * expand-finished handler.
	 */
	void showPlaylist(Playlist playlist) { bindPlaylist(playlist); }
	void initListView(ListView list) { setupListView(list); }
	void updateListSelection() { refreshList(); }
	void restoreListPosition() { onPlaylistLoaded(); }
	void hideExpandingProgress() { onExpandFinished(); }
	/**
	 * Both time-text names write through setTimeText, and updateDisplay runs the service-bound
	 * handler.
	 */
	void setPositionText(String text) { setTimeText(text); }
	void updateTimeText(String text) { setTimeText(text); }
	void updateDisplay() { onAudioServiceBound(); }
	/**
	 * Delegates to formatTime so this screen's time text matches the base's.
	 */
	static String getTimeText(int seconds) { return formatTime(seconds); }
	static void refreshControls() {}
	static void logProgressState() {}
	/**
	 * These bridges call, in turn, onPlaybackPaused, restoreSelection, restoreScroll and
	 * finishConnect on the given activity.
	 */
	static void resumePlayback(Audio154699 a) { a.onPlaybackPaused(); }
	static void startProgressUpdates(Audio154699 a) { a.restoreSelection(); }
	static void startBlinking(Audio154699 a) { a.restoreScroll(); }
	static void finishConnect(Audio154699 a) { a.finishConnect(); }
	/**
	 * Cache-service unbinding goes to onCacheServiceLost.
	 */
	static void handleCacheUnbound(Audio154699 a) { a.onCacheServiceLost(); }
	/**
	 * isProtected answers through isTrackInUse, so it is true when the base reports the uri as in
	 * use.
	 */
	static boolean isProtected(Audio154699 a, String uri) { return a.isTrackInUse(uri); }
	/**
	 * Loaded info goes to onTrackInfoLoaded. The three bridges after it clear the info task,
	 * release the info lock and prepare the info dialog.
	 */
	static void handleTrackInfo(Audio154699 a, AudioItem item, TrackInfo2 info) { a.onTrackInfoLoaded(item, info); }
	static void finishInfoLoad(Audio154699 a) { a.clearInfoTask(); }
	static void releaseInfoTask(Audio154699 a) { a.releaseInfoLock(); }
	static void prepareInfoDialog(Audio154699 a) { a.prepareInfoDialog(); }
}
