/*
 * Fills in every hook of PlaylistActivity for one playlist screen: the names returned for its
 * manager, extra prefix and ringtone component, the resource arrays for its tracks, and factories
 * for service connections, seek and progress handling, blinking, scrolling, track loading and
 * info, dialog listeners, a cache sync task and broadcast receivers. Each helper is built around
 * this activity. The stored status comes from the manager's readStatus, and the current playlist
 * through its static setter and getter. The long tail of one-line methods forwards to base methods
 * under other names, as instance and static forms.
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
 * A playlist screen with its own receivers, connections, runnables and info listeners.
 */
public class Audio154714 extends PlaylistActivity {

	static final String MANAGER = "com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager";
	static final String EXTRA = "com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154714_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154714_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154714_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * This manager's status reader is readStatus, so the call differs from the screens whose
	 * manager has getStatus.
	 */
	PlaylistStatus getStoredStatus() { return Audio154714_PlaylistManager.readStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154714_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	int[] getTrackArrays() {
		return new int[] { R.array.Audio154714_files, R.array.Audio154714_titles, R.array.Audio154714_descriptions,
				R.array.Audio154714_track_types };
	}

	/**
	 * Every factory returns a new helper on each call, handing it this activity.
	 */
	ServiceConnection createAudioServiceConnection() { return new PlaybackServiceConnection5(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnection11(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new SeekBarListener4(this); }
	Runnable createProgressUpdater() { return new ProgressUpdateRunnable7(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnable12(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollToPositionRunnable9(this, scrollView); }
	/**
	 * The info callback and the load listener both hold the item, and the info runnable adds that
	 * item's TrackInfo2.
	 */
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new PlayerInfoCallback(this, item); }
	LoadListener createLoadListener(AudioItem item) { return new PlayerErrorCallback(this, item); }
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new TrackLoadedRunnable2(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new PlayerInfoUpdater(this, item); }
	Runnable createInfoErrorRunnable() { return new PlayerInfoFailureNotifier(this); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new PlayerTaskCancelListener(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new PlayerCancelListener(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new PlayerDismissClickListener(this); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154714$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154714$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154714$SetRingtoneReceiver(this); }

	/**
	 * The task is returned unstarted with audio set beforehand; because an AsyncTask runs only
	 * once, each sync needs a new task from here.
	 */
	AsyncTask createCacheRefreshTask() {
		PlaylistCacheSyncTask2 task = new PlaylistCacheSyncTask2();
		task.audio = this;
		return task;
	}

	/**
	 * This receiver is built without arguments, so the screen is assigned to its activity field.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154714$AudioCacheServiceReceiver receiver = new Audio154714$AudioCacheServiceReceiver();
		receiver.activity = this;
		return receiver;
	}

	// the names this screen's files use
	void setTrackChanged(boolean playing) { setPlaying(playing); }
	void updatePlayerControls() { updateControls(); }
	void setPositionText(String text) { setTimeText(text); }
	void resetProgress() { onPlaybackStopped(); }
	void updateViews() { refreshPlaybackViews(); }
	void showPausedState() { onPlaybackPaused(); }
	void setPlaylistAdapter(Playlist playlist) { bindPlaylist(playlist); }
	void onCreateListEventHandler(ListView list) { setupListView(list); }
	void updateSelection() { refreshList(); }
	void dismissProgress() { onExpandFinished(); }
	void refreshControls() { onAudioServiceBound(); }
	/**
	 * loadSelectedTrack runs restoreSelection, and playSelectedTrack runs restoreScroll.
	 */
	void loadSelectedTrack() { restoreSelection(); }
	void playSelectedTrack() { restoreScroll(); }
	void resetInfoTask() { clearInfoTask(); }
	void fillInfoFields() { prepareInfoDialog(); }
	/**
	 * Hands the id to setCurrentTrack unchanged.
	 */
	void refreshItem(String id) { setCurrentTrack(id); }
	/**
	 * With two parameters, this static method overloads the inherited one-argument isTrackInUse,
	 * so the call a.isTrackInUse(id) inside it resolves to the instance method and does not
	 * recurse.
	 */
	static boolean isTrackInUse(Audio154714 a, String id) { return a.isTrackInUse(id); }
	/**
	 * Being static, this can call getPlayOrder only because that is a static member, so no screen
	 * instance is needed.
	 */
	static PlayOrder getPlayerId() { return getPlayOrder(); }
	/**
	 * These four have empty bodies; getLogTag returns nothing.
	 */
	static void refreshDisplay() {}
	static void setupSeekBar() {}
	static void refreshTitle() {}
	static void getLogTag() {}
}
