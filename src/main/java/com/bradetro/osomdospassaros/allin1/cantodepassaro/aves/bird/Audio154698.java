/*
 * Configures a PlaylistActivity screen that supplies every helper itself: two connections, the
 * seek listener, the progress, blink and scroll runnables, the load and info callbacks, three
 * info-outcome runnables, the dialog listeners, four receivers and the cache refresh task. Every
 * helper receives this activity, so all callbacks return to the base. Playlist state lives
 * statically on Audio154698_PlaylistManager. The forwarders at the bottom expose base methods
 * under the names the helpers call, including a static time formatter.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.widget.ScrollView;
import android.widget.SeekBar;

/**
 * A playlist screen whose receivers, connections, listeners, runnables and cache refresh task are
 * all its own.
 */
public class Audio154698 extends PlaylistActivity {

	/**
	 * MANAGER and EXTRA are this screen's manager name and extra-key prefix, and RINGTONE is its
	 * ringtone service name.
	 */
	static final String MANAGER = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154698.PlaylistManager";
	static final String EXTRA = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154698_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154698_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154698_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * This manager's status is read through getStatus.
	 */
	PlaylistStatus getStoredStatus() { return Audio154698_PlaylistManager.getStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154698_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	int[] getTrackArrays() {
		return new int[] { R.array.Audio154698_files, R.array.Audio154698_titles, R.array.Audio154698_descriptions,
				R.array.Audio154698_track_types };
	}

	/**
	 * The audio and cache services each get their own connection bound to this activity.
	 */
	ServiceConnection createAudioServiceConnection() { return new PlayerServiceConnection3(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnection4(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new ProgressSeekListener(this); }
	Runnable createProgressUpdater() { return new ProgressUpdateRunnable2(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnable4(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollToPositionRunnable3(this, scrollView); }
	/**
	 * A fresh listener and callback are built for each item, so results stay tied to their
	 * request.
	 */
	LoadListener createLoadListener(AudioItem item) { return new CacheItemListener(this, item); }
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new TrackInfoLoadListener(this, item); }
	/**
	 * The outcomes are play with info, show the item without info, or report an error.
	 */
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new PlayTrackRunnable2(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new ShowTrackInfoRunnable(this, item); }
	Runnable createInfoErrorRunnable() { return new TrackInfoErrorRunnable2(this); }
	/**
	 * One listener cancels the loading dialog's task; the other two close the info dialog on
	 * cancel or click.
	 */
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new CancelTaskListener2(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new CancelDismissListener(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new DismissClickListener(this); }
	/**
	 * These receivers are this package's top-level classes rather than per-screen ones, and each
	 * takes the activity in its constructor.
	 */
	BroadcastReceiver createAudioServiceReceiver() { return new AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new SetRingtoneReceiver(this); }

	/**
	 * The activity field must be set here because the receiver is built with no argument.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		AudioCacheServiceReceiver receiver = new AudioCacheServiceReceiver();
		receiver.activity = this;
		return receiver;
	}

	/**
	 * The task holds the screen in its player field. A new one is built per call since an
	 * AsyncTask cannot be rerun.
	 */
	AsyncTask createCacheRefreshTask() {
		PlaylistCacheRefreshTask task = new PlaylistCacheRefreshTask();
		task.player = this;
		return task;
	}

	// the names this screen's files use
	boolean isActive() { return isServiceBound(); }
	void updatePlayButton() { updateControls(); }
	void setPositionText(String text) { setTimeText(text); }
	/**
	 * handleStopped and showPaused run the base's stopped and paused handlers.
	 */
	void handleStopped() { onPlaybackStopped(); }
	void showPaused() { onPlaybackPaused(); }
	/**
	 * setupPlaylist binds the playlist, refreshPlaylistView redraws the list, refreshViews runs
	 * the loaded handler, and refreshControls runs the service-bound handler.
	 */
	void setupPlaylist(Playlist playlist) { bindPlaylist(playlist); }
	void refreshPlaylistView() { refreshList(); }
	void refreshViews() { onPlaylistLoaded(); }
	void refreshControls() { onAudioServiceBound(); }
	/**
	 * Delegates to formatTime, so the text for a given number of seconds matches the base's own
	 * time display.
	 */
	static String generateTimeString(int seconds) { return formatTime(seconds); }
	static void startUpdating() {}
	static void updateSeekBar() {}
	static void refreshNowPlaying() {}
}
