/*
 * Sets up one playlist screen on top of PlaylistActivity. It names the Audio158747_PlaylistManager
 * class, this screen's resource arrays and a ringtone name. It also provides one factory each for
 * the screen's connections, listeners, runnables, receivers and cache task, all bound to this
 * instance. The rest is a set of aliases, several of them static methods that take the screen as
 * their first argument and call the matching instance method on it.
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
public class Audio158747 extends PlaylistActivity {

	/**
	 * The manager name getManagerName returns, constant across instances.
	 */
	static final String MANAGER = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager";
	/**
	 * The extra-key prefix. It ends with a dot so a key can be appended directly.
	 */
	static final String EXTRA = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	/**
	 * The ringtone name handed out by getRingtoneName.
	 */
	static final String RINGTONE = "com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio158747_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	/**
	 * Playlist state lives behind static methods of Audio158747_PlaylistManager rather than in
	 * this object's fields.
	 */
	void setManagerPlaylist(Playlist playlist) { Audio158747_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio158747_PlaylistManager.getCurrentPlaylist(); }
	PlaylistStatus getStoredStatus() { return Audio158747_PlaylistManager.getStatus(this); }
	/**
	 * A string resource fetched with getString each time it is asked for.
	 */
	String getPlaylistFileName() { return getString(R.string.Audio158747_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	/**
	 * Resource IDs in the order files, titles, descriptions, track types. A new array is made on
	 * every call.
	 */
	int[] getTrackArrays() {
		return new int[] { R.array.Audio158747_files, R.array.Audio158747_titles, R.array.Audio158747_descriptions,
				R.array.Audio158747_track_types };
	}

	/**
	 * All factories create a new object holding this screen, so calling one again never reuses an
	 * earlier result.
	 */
	ServiceConnection createAudioServiceConnection() { return new AudioServiceConnection3(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnection15(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new ProgressSeekListener7(this); }
	Runnable createProgressUpdater() { return new ProgressUpdateRunnable10(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnable15(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollToEndRunnable3(this, scrollView); }
	/**
	 * The load listener and info callback keep the AudioItem passed in, so each item gets its own.
	 */
	LoadListener createLoadListener(AudioItem item) { return new TrackListenerAdapter(this, item); }
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new TrackInfoCallback5(this, item); }
	/**
	 * The main info runnable takes the item and its TrackInfo2, the fallback takes only the item,
	 * and the error runnable takes just the screen.
	 */
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new LoadTrackRunnable3(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new ShowTrackInfoRunnable2(this, item); }
	Runnable createInfoErrorRunnable() { return new UnableToGetInfoRunnable4(this); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new CancelTaskListener6(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new DialogCancelListener6(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new DialogOkListener2(this); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio158747$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio158747$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio158747$SetRingtoneReceiver(this); }

	AsyncTask createCacheRefreshTask() {
		// The screen is attached through the owner field after construction. The task is not
		// executed here, and it only runs once the caller executes it.
		CacheSyncTask3 task = new CacheSyncTask3();
		task.owner = this;
		return task;
	}

	BroadcastReceiver createCacheServiceReceiver() {
		// This receiver's constructor takes nothing, so its audio field is set before the receiver
		// is returned.
		Audio158747$AudioCacheServiceReceiver receiver = new Audio158747$AudioCacheServiceReceiver();
		receiver.audio = this;
		return receiver;
	}

	// the names this screen's files use
	boolean isInForeground() { return isServiceBound(); }
	/**
	 * setPositionText and setTimeLabel are two names for the same call to setTimeText, so either
	 * produces the same result.
	 */
	void setPositionText(String text) { setTimeText(text); }
	void setTimeLabel(String text) { setTimeText(text); }
	void updateNowPlaying() { refreshPlaybackViews(); }
	void updateListSelection() { onPlaylistLoaded(); }
	void updatePlaybackControls() { onAudioServiceBound(); }
	/**
	 * Static with no screen argument, so it depends on getPlayOrder being static.
	 */
	static PlayOrder getPlaybackMode() { return getPlayOrder(); }
	static void resumeFromPause(Audio158747 a) { a.onPlaybackPaused(); }
	/**
	 * Overloads on parameter count: this static one takes the screen and calls its no-argument
	 * restoreSelection, so it does not call itself. restoreScroll works the same way.
	 */
	static void restoreSelection(Audio158747 a) { a.restoreSelection(); }
	static void restoreScroll(Audio158747 a) { a.restoreScroll(); }
	static void onServiceReady(Audio158747 a) { a.finishConnect(); }
	static void onCacheDisconnected(Audio158747 a) { a.onCacheServiceLost(); }
	static void resetTrackInfo(Audio158747 a) { a.clearInfoTask(); }
	static void clearPendingTrack(Audio158747 a) { a.releaseInfoLock(); }
	/**
	 * The static applyTrackInfo and onTrackLoaded hand item and info unchanged to applyTrackInfo
	 * and onTrackInfoLoaded respectively. A null screen throws NullPointerException.
	 */
	static void applyTrackInfo(Audio158747 a, AudioItem item, TrackInfo2 info) { a.applyTrackInfo(item, info); }
	/**
	 * Despite its name, this only runs prepareInfoDialog on a.
	 */
	static void refreshPlaylistView(Audio158747 a) { a.prepareInfoDialog(); }
	static void startLoadingTrack(Audio158747 a, String id) { a.setCurrentTrack(id); }
	static void onTrackLoaded(Audio158747 a, AudioItem item, TrackInfo2 info) { a.onTrackInfoLoaded(item, info); }
	/**
	 * Returns the inherited one-argument isTrackInUse(uri) of a as is.
	 */
	static boolean isTrackInUse(Audio158747 a, String uri) { return a.isTrackInUse(uri); }
	static void refreshNowPlaying() {}
	static void refreshPosition() {}
	static void refreshTitle() {}
	static void refreshPlaybackUi() {}
}
