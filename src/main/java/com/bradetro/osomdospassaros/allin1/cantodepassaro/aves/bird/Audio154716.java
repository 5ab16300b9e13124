/*
 * Fills in every hook of PlaylistActivity for one playlist screen: the names returned for its
 * manager, extra prefix and ringtone component, the resource arrays for its tracks, and factories
 * for service connections, seek and progress handling, blinking, scrolling to the end, track
 * loading and info, dialog listeners, a cache refresh task and receivers, each built around this
 * activity. The stored status comes from the manager's readStatus. Most of the forwarding methods
 * at the end are static and take the screen explicitly, so code holding a reference can reach base
 * methods under other names.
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
public class Audio154716 extends PlaylistActivity {

	static final String MANAGER = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154716.PlaylistManager";
	static final String EXTRA = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154716_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154716_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154716_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * readStatus is this manager's status reader; the activity is passed to it.
	 */
	PlaylistStatus getStoredStatus() { return Audio154716_PlaylistManager.readStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154716_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	int[] getTrackArrays() {
		return new int[] { R.array.Audio154716_files, R.array.Audio154716_titles, R.array.Audio154716_descriptions,
				R.array.Audio154716_track_types };
	}

	/**
	 * Each factory builds a new helper on every call, handing it this activity.
	 */
	ServiceConnection createAudioServiceConnection() { return new AudioServiceConnection2(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnection12(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new ProgressSeekListener6(this); }
	Runnable createProgressUpdater() { return new ProgressUpdateRunnable8(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnable13(this); }
	/**
	 * The scroll runnable is bound to the ScrollView passed in and to this screen.
	 */
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollToEndRunnable(this, scrollView); }
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new TrackInfoListener2(this, item); }
	LoadListener createLoadListener(AudioItem item) { return new TrackErrorListener(this, item); }
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new LoadTrackRunnable2(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new ResetTrackInfoRunnable(this, item); }
	Runnable createInfoErrorRunnable() { return new UnableToGetInfoRunnable3(this); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new CancelTaskListener5(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new DialogCancelListener4(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new DialogClickListener4(this); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154716$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154716$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154716$SetRingtoneReceiver(this); }

	/**
	 * The task is returned unstarted with audio set first; an AsyncTask runs only once, so each
	 * refresh needs a new task from here.
	 */
	AsyncTask createCacheRefreshTask() {
		PlaylistCacheRefreshTask2 task = new PlaylistCacheRefreshTask2();
		task.audio = this;
		return task;
	}

	/**
	 * The receiver is built without arguments, so the activity goes into its owner field.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154716$AudioCacheServiceReceiver receiver = new Audio154716$AudioCacheServiceReceiver();
		receiver.owner = this;
		return receiver;
	}

	// the names this screen's files use
	void setElapsedTimeText(String text) { setTimeText(text); }
	void refreshPlayerViews() { refreshPlaybackViews(); }
	/**
	 * Runs onAudioServiceBound, so it repeats the base's bound-service steps.
	 */
	void onPlayerServiceConnected() { onAudioServiceBound(); }
	/**
	 * Runs onPlaybackPaused on the given screen.
	 */
	static void resumePlayback(Audio154716 a) { a.onPlaybackPaused(); }
	/**
	 * restorePlaylistState runs restoreSelection, and restoreTrackState runs restoreScroll.
	 */
	static void restorePlaylistState(Audio154716 a) { a.restoreSelection(); }
	static void restoreTrackState(Audio154716 a) { a.restoreScroll(); }
	/**
	 * updateServiceState runs finishConnect, and handleCacheDisconnected runs onCacheServiceLost.
	 */
	static void updateServiceState(Audio154716 a) { a.finishConnect(); }
	static void handleCacheDisconnected(Audio154716 a) { a.onCacheServiceLost(); }
	static void clearTrackInfo(Audio154716 a) { a.clearInfoTask(); }
	/**
	 * Runs releaseInfoLock, not a playback method.
	 */
	static void resetPlaybackState(Audio154716 a) { a.releaseInfoLock(); }
	static void updateTrackViews(Audio154716 a) { a.prepareInfoDialog(); }
	/**
	 * The static form takes three arguments, so a.applyTrackInfo(item, info) with two resolves to
	 * the inherited instance method rather than to itself; setCurrentTrack and isTrackInUse below
	 * follow the same pattern.
	 */
	static void applyTrackInfo(Audio154716 a, AudioItem item, TrackInfo2 info) { a.applyTrackInfo(item, info); }
	static void handleTrackLoaded(Audio154716 a, AudioItem item, TrackInfo2 info) { a.onTrackInfoLoaded(item, info); }
	static void setCurrentTrack(Audio154716 a, String id) { a.setCurrentTrack(id); }
	static boolean isTrackInUse(Audio154716 a, String id) { return a.isTrackInUse(id); }
	/**
	 * Static and needs no screen, because getPlayOrder is itself static.
	 */
	static PlayOrder getStartPosition() { return getPlayOrder(); }
	/**
	 * The body is empty, so the call changes nothing.
	 */
	static void refreshPlayback() {}
}
