/*
 * Sets up one playlist screen on top of PlaylistActivity. It names the screen's manager class,
 * broadcast names, string resource and array resources, and hands out new helper objects bound to
 * this activity for service connections, timed runnables, dialogs, track-info loading and
 * broadcast receivers. The current playlist is stored and read only through static methods of
 * Audio154700_PlaylistManager, not through fields of this class. The lower block gives extra names
 * to PlaylistActivity methods; each passes its arguments on unchanged and returns what that method
 * returns.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * A playlist screen with its own receivers, connections, runnables and info listeners.
 */
public class Audio154700 extends PlaylistActivity {

	static final String MANAGER = "com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154700.PlaylistManager";
	/**
	 * Ends in a dot, so it works as a prefix: EXTRA plus any key name gives one full dotted extra
	 * name.
	 */
	static final String EXTRA = "com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154700_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	/**
	 * Works with getManagerPlaylist below. The static setter is given no activity reference, so
	 * the value read back does not depend on which instance of this screen set it.
	 */
	void setManagerPlaylist(Playlist playlist) { Audio154700_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154700_PlaylistManager.getCurrentPlaylist(); }
	PlaylistStatus getStoredStatus() { return Audio154700_PlaylistManager.readStatus(this); }
	/**
	 * Looked up from a string resource on every call, so the activity's resources must be
	 * available and the value follows the current locale.
	 */
	String getPlaylistFileName() { return getString(R.string.Audio154700_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	/**
	 * Builds a new array on every call. All four ids are plain ints, so only their position tells
	 * them apart: 0 files, 1 titles, 2 descriptions, 3 track types. Swapping two entries would
	 * still compile but would pair the wrong arrays.
	 */
	int[] getTrackArrays() {
		return new int[] { R.array.Audio154700_files, R.array.Audio154700_titles, R.array.Audio154700_descriptions,
				R.array.Audio154700_track_types };
	}

	/**
	 * Every factory below builds a new object on each call and hands it this activity, so two
	 * calls never share one helper.
	 */
	ServiceConnection createAudioServiceConnection() { return new PlaybackServiceConnection(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnection6(this); }
	Runnable createProgressUpdater() { return new ProgressUpdater3(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnable6(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollToBottomRunnable(this, scrollView); }
	LoadListener createLoadListener(AudioItem item) { return new TrackLoadListener(this, item); }
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new InfoListenerImpl(this, item); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new TrackInfoApplier(this, item); }
	Runnable createInfoErrorRunnable() { return new UnableToGetInfoToast(this); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new CancelTaskListener3(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new DismissCancelListener(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new DismissClickListener2(this); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154700$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154700$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154700$SetRingtoneReceiver(this); }

	/**
	 * The task gets its activity through a field after a no-argument constructor, and the field is
	 * filled before the task is returned. A new task per call matters because an AsyncTask can be
	 * executed only once.
	 */
	AsyncTask createCacheRefreshTask() {
		CacheRefreshTask4 task = new CacheRefreshTask4();
		task.activity = this;
		return task;
	}

	/**
	 * Like the cache task, this receiver gets its activity through a field rather than its
	 * constructor, and the field is set before the receiver leaves this method.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154700$AudioCacheServiceReceiver receiver = new Audio154700$AudioCacheServiceReceiver();
		receiver.activity = this;
		return receiver;
	}

	// the names this screen's files use
	boolean canRecvBroadcast() { return isServiceBound(); }
	void setSeekIntermediate(boolean playing) { setPlaying(playing); }
	void setButtonState() { updateControls(); }
	void setTimelineText(String text) { setTimeText(text); }
	void playlistHighlight() { onPlaybackStopped(); }
	void refreshTrack() { refreshPlaybackViews(); }
	void pausedSetButtons() { onPlaybackPaused(); }
	PlaylistListener createPlaylistListener() { return getPlaylistListener(); }
	PlaylistSelectListener createSelectListener() { return getPlaylistSelectListener(); }
	void parsePlaylist(Playlist playlist) { bindPlaylist(playlist); }
	void playlistCreateView(ListView list) { setupListView(list); }
	void initialisePlayer() { refreshList(); }
	void showPlaylist() { onPlaylistLoaded(); }
	void resumeActivity() { onExpandFinished(); }
	void showCurrentTrack() { restoreSelection(); }
	void updatePlayerControls() { restoreScroll(); }
	void onPlaybackServiceReady() { finishConnect(); }
	boolean isReachable(String uri) { return isTrackInUse(uri); }
	void stopInfoLoading() { releaseInfoLock(); }
	void updateInfoText() { prepareInfoDialog(); }
	void setTrackInfo(AudioItem item, TrackInfo2 info) { onTrackInfoLoaded(item, info); }
	/**
	 * Because this method is static, it can call getPlayOrder without a qualifier only if that
	 * method is static in PlaylistActivity. The result is therefore the same for every instance of
	 * this screen.
	 */
	static PlayOrder getTag() { return getPlayOrder(); }
	/**
	 * These three methods have empty bodies: a call returns at once and changes no state.
	 */
	static void resetTrackState() {}
	static void resetTimeline() {}
	static void nowPlayingTextChanged() {}
}
