/*
 * Sets up one playlist screen on top of PlaylistActivity. It names the Audio158740_PlaylistManager
 * class, the resource arrays its tracks come from and a ringtone name, and supplies one factory
 * per connection, listener, runnable, receiver and task, each bound to this instance. The
 * remaining methods forward other names to inherited methods. Many come in both instance and
 * static form, and the static forms take the screen as their first argument. Unlike some sibling
 * screens, this class keeps no field of its own apart from constants.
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
public class Audio158740 extends PlaylistActivity {

	/**
	 * A constant manager name, the same for every instance, returned by getManagerName.
	 */
	static final String MANAGER = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager";
	/**
	 * The extra-key prefix returned by getManagerExtraPrefix. Its trailing dot lets a key be
	 * appended directly.
	 */
	static final String EXTRA = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	/**
	 * The ringtone name returned by getRingtoneName, fixed for every instance.
	 */
	static final String RINGTONE = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio158740_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	/**
	 * Both playlist calls go to static methods of Audio158740_PlaylistManager, so nothing about
	 * the playlist is kept in this object.
	 */
	void setManagerPlaylist(Playlist playlist) { Audio158740_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio158740_PlaylistManager.getCurrentPlaylist(); }
	PlaylistStatus getStoredStatus() { return Audio158740_PlaylistManager.getStatus(this); }
	/**
	 * The file name comes from a string resource, read through the activity's Context on every
	 * call.
	 */
	String getPlaylistFileName() { return getString(R.string.Audio158740_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	/**
	 * The order is files, titles, descriptions, then track types, and a new array is built per
	 * call.
	 */
	int[] getTrackArrays() {
		return new int[] { R.array.Audio158740_files, R.array.Audio158740_titles, R.array.Audio158740_descriptions,
				R.array.Audio158740_track_types };
	}

	/**
	 * Every factory returns a new object built around this screen. Calling one twice gives two
	 * independent instances, and none is kept here.
	 */
	ServiceConnection createAudioServiceConnection() { return new PlayerServiceConnection5(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnection14(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new SeekBarListener6(this); }
	Runnable createProgressUpdater() { return new ProgressUpdateRunnable9(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnable14(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollRunnableB(this, scrollView); }
	/**
	 * The load listener and info callback each hold the AudioItem they were created for, so they
	 * are made once per item.
	 */
	LoadListener createLoadListener(AudioItem item) { return new TrackLoadCallbackB(this, item); }
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new TrackInfoCallbackB(this, item); }
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new PlayItemRunnableB(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new TrackDialogRunnable(this, item); }
	Runnable createInfoErrorRunnable() { return new TrackErrorRunnable(this); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new CancelRefreshListener(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new DismissCancelListenerB(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new DismissClickListenerB(this); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio158740$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio158740$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio158740$SetRingtoneReceiver(this); }

	/**
	 * The task receives the screen through its activity field after construction. It is not
	 * executed here, and an AsyncTask stays idle until execute is called.
	 */
	AsyncTask createCacheRefreshTask() {
		CacheRefreshTaskB task = new CacheRefreshTaskB();
		task.activity = this;
		return task;
	}

	BroadcastReceiver createCacheServiceReceiver() {
		// This receiver has a no-argument constructor, so its audio field must be filled in before
		// it is returned.
		Audio158740$AudioCacheServiceReceiver receiver = new Audio158740$AudioCacheServiceReceiver();
		receiver.audio = this;
		return receiver;
	}

	// the names this screen's files use
	void updatePlayButton(boolean playing) { setPlaying(playing); }
	void setPositionText(String text) { setTimeText(text); }
	void updateListState() { refreshList(); }
	void refreshCacheStatus() { updateCacheStatus(); }
	void hideExpandingProgress() { onExpandFinished(); }
	void updatePlayerControls() { onAudioServiceBound(); }
	/**
	 * isOnMobile returns isTrackInUse(uri) as is. The alias adds no check of its own.
	 */
	boolean isOnMobile(String uri) { return isTrackInUse(uri); }
	/**
	 * The instance forms and their static twins below run the same methods. updateTrackInfo and
	 * resetPlaybackState both run clearInfoTask, updateMetaData and resetProgress both run
	 * releaseInfoLock, and showMetaData and refreshDisplay both run prepareInfoDialog.
	 */
	void updateTrackInfo() { clearInfoTask(); }
	void updateMetaData() { releaseInfoLock(); }
	void showMetaData() { prepareInfoDialog(); }
	/**
	 * Being static with no screen argument, this relies on getPlayOrder itself being static.
	 */
	static PlayOrder currentPlayOrder() { return getPlayOrder(); }
	static void showPausedState(Audio158740 a) { a.onPlaybackPaused(); }
	static void restoreShuffle(Audio158740 a) { a.restoreSelection(); }
	static void restoreRepeat(Audio158740 a) { a.restoreScroll(); }
	/**
	 * A static method with one parameter that calls the inherited no-argument finishConnect, so it
	 * does not call itself.
	 */
	static void finishConnect(Audio158740 a) { a.finishConnect(); }
	static void clearCacheService(Audio158740 a) { a.onCacheServiceLost(); }
	/**
	 * Passes item and info through unchanged to applyTrackInfo on a. A null a throws
	 * NullPointerException.
	 */
	static void fillTrackFields(Audio158740 a, AudioItem item, TrackInfo2 info) { a.applyTrackInfo(item, info); }
	static void refreshDisplay(Audio158740 a) { a.prepareInfoDialog(); }
	static void resetPlaybackState(Audio158740 a) { a.clearInfoTask(); }
	static void resetProgress(Audio158740 a) { a.releaseInfoLock(); }
	static void prepareTrack(Audio158740 a, String id) { a.setCurrentTrack(id); }
	void updateNowPlaying() {}
	void updateSeekBar() {}
	void refreshNowPlayingText() {}
	static void updateProgressDisplay() {}
}
