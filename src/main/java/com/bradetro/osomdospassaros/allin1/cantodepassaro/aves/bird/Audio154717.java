/*
 * Fills in every hook of PlaylistActivity for one playlist screen: the names returned for its
 * manager, extra prefix and ringtone component, the resource arrays for its tracks, and a factory
 * for each helper role, each built around this activity. It also keeps its own play order in a
 * static field refreshed on each start, and builds the track-info text from inherited fields plus
 * its own infoTrack. The playlist and stored status go through static calls on
 * Audio154717_PlaylistManager. The closing methods forward to base methods under other names.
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
public class Audio154717 extends PlaylistActivity {

	static final String MANAGER = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154717.PlaylistManager";
	static final String EXTRA = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	/** The saved play order the connection hands to AudioService. */
	static PlayOrder TAG = PlayOrder.SEQUENTIAL;

	/** The album, shown in dialog 2. */
	String infoTrack = "";

	Class<?> getManagerClass() { return Audio154717_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154717_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154717_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * Hands the activity to the manager so it can read the stored status.
	 */
	PlaylistStatus getStoredStatus() { return Audio154717_PlaylistManager.getStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154717_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	int[] getTrackArrays() {
		return new int[] { R.array.Audio154717_files, R.array.Audio154717_titles, R.array.Audio154717_descriptions,
				R.array.Audio154717_track_types };
	}

	@Override
	protected void onStart() {
		// TAG is assigned before super.onStart(), so it already holds the current order when the
		// base's start-up runs; since TAG is static, all instances of this class share it, and the
		// last one started sets its value.
		TAG = getPlayOrder();
		super.onStart();
	}

	/**
	 * getString with arguments formats them as String.format does, so a null field is printed as
	 * the word null, which replace then removes; for example, a null genre leaves an empty slot.
	 * The replace runs over the whole text, so those four letters are also removed wherever they
	 * appear in a real value. infoTrack starts as an empty string and adds nothing until it is
	 * assigned.
	 */
	String getInfoText() {
		return getString(R.string.track_info_text, infoTitle, infoArtist, infoTrack, infoGenre, year, infoComment,
				infoDescription, path).replace("null", "");
	}

	/**
	 * Each factory returns a new helper on every call, handing it this activity.
	 */
	ServiceConnection createAudioServiceConnection() { return new PlaybackServiceConnection6(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnection13(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new ProgressSeekListenerAlt(this); }
	Runnable createProgressUpdater() { return new ProgressUpdater5(this); }
	Runnable createBlinkRunnable() { return new VisibilityBlinker(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollToEndRunnable2(this, scrollView); }
	/**
	 * The info callback and the fallback runnable hold the item, the info runnable holds the item
	 * with its TrackInfo2, and the error runnable holds only this screen.
	 */
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new InfoLoadedListener(this, item); }
	LoadListener createLoadListener(AudioItem item) { return new AudioLoadListener(this, item); }
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new LoadTrackRunnableAlt(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new ShowTrackRunnable2(this, item); }
	Runnable createInfoErrorRunnable() { return new TrackInfoErrorRunnable6(this); }
	/**
	 * The loading dialog and the info dialog have separate cancel listeners; the click listener
	 * handles the info dialog's buttons.
	 */
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new TaskCancelListener4(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new DialogCancelListener5(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new DialogClickListener5(this); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154717$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154717$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154717$SetRingtoneReceiver(this); }

	/**
	 * The task is returned unstarted with activity set first; because an AsyncTask runs only once,
	 * each refresh needs a new task from here.
	 */
	AsyncTask createCacheRefreshTask() {
		CacheRefreshTask9 task = new CacheRefreshTask9();
		task.activity = this;
		return task;
	}

	/**
	 * The receiver is built without arguments, so the screen is put into its field named service.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154717$AudioCacheServiceReceiver receiver = new Audio154717$AudioCacheServiceReceiver();
		receiver.service = this;
		return receiver;
	}

	// the names this screen's files use
	boolean isAudioServiceBound() { return isServiceBound(); }
	/**
	 * Runs onPlaybackStopped on this screen.
	 */
	void showPlayMode() { onPlaybackStopped(); }
	void showPlayStatus(boolean playing) { setPlaying(playing); }
	void updateNowPlayingInfo(String text) { setNowPlayingText(text); }
	void updatePositionText(String text) { setTimeText(text); }
	void refreshPlayerInfo() { refreshPlaybackViews(); }
	void showPlaylist(Playlist playlist) { bindPlaylist(playlist); }
	void showContent() { refreshList(); }
	void loadSettings() { onPlaylistLoaded(); }
	void handlePlaylistNotLoaded() { onPlaylistNotLoaded(); }
	void updatePlayerUi() { onAudioServiceBound(); }
	void showPausedState() { onPlaybackPaused(); }
	/**
	 * runPendingAction runs restoreSelection, and clearPendingAction runs restoreScroll.
	 */
	void runPendingAction() { restoreSelection(); }
	void clearPendingAction() { restoreScroll(); }
	/**
	 * onPlayerServiceBound runs finishConnect, and refreshInfoState runs releaseInfoLock.
	 */
	void onPlayerServiceBound() { finishConnect(); }
	void refreshInfoState() { releaseInfoLock(); }
	/**
	 * Returns whatever isTrackInUse reports for the given id.
	 */
	boolean isCachedFileAvailable(String id) { return isTrackInUse(id); }
	/**
	 * With three arguments, this static method only overloads the inherited applyTrackInfo, so the
	 * two-argument call inside it reaches the instance method and does not recurse;
	 * setCurrentTrack below works the same way.
	 */
	static void applyTrackInfo(Audio154717 a, AudioItem item, TrackInfo2 info) { a.applyTrackInfo(item, info); }
	static void updateTrackViews(Audio154717 a) { a.prepareInfoDialog(); }
	static void setCurrentTrack(Audio154717 a, String id) { a.setCurrentTrack(id); }
	/**
	 * These three have empty bodies and change nothing.
	 */
	static void notifyPlaybackChanged() {}
	static void refreshSeekBar() {}
	static void onNowPlayingTextChanged() {}
}
