/*
 * Fills in every hook of PlaylistActivity for one playlist screen: the names returned for its
 * manager, extra prefix and ringtone component, the resource arrays for its tracks, and a factory
 * for each helper role, covering service connections, seek and progress handling, blinking,
 * scrolling, track loading, track info, dialogs, cache refresh and broadcast receivers. Each
 * helper gets this activity, so all of them act on the same screen. The playlist and stored status
 * go through static calls on Audio154711_PlaylistManager. The methods at the end forward to base
 * methods under other names, some as static forms that take the screen explicitly.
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
 * A playlist screen with its own connections, listeners, runnables and receivers for every role.
 */
public class Audio154711 extends PlaylistActivity {

	static final String MANAGER = "com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager";
	static final String EXTRA = "com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154711_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154711_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154711_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * The activity is passed so the manager can read its stored status.
	 */
	PlaylistStatus getStoredStatus() { return Audio154711_PlaylistManager.getStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154711_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	int[] getTrackArrays() {
		return new int[] { R.array.Audio154711_files, R.array.Audio154711_titles, R.array.Audio154711_descriptions,
				R.array.Audio154711_track_types };
	}

	/**
	 * Each factory builds a new helper on every call, handing it this activity.
	 */
	ServiceConnection createAudioServiceConnection() { return new PlaybackServiceConnection4(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnection10(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new ProgressSeekListener5(this); }
	Runnable createProgressUpdater() { return new ProgressUpdateRunnable6(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnable11(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new AltScrollToOffsetRunnable(this, scrollView); }
	LoadListener createLoadListener(AudioItem item) { return new PlaybackEventListener(this, item); }
	/**
	 * The info factories differ in what they capture: the callback and the fallback runnable hold
	 * the item, the info runnable holds the item and its TrackInfo2, and the error runnable holds
	 * only this screen.
	 */
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new TrackInfoListener(this, item); }
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new TrackLoadedRunnable(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new LoadTrackRunnable(this, item); }
	Runnable createInfoErrorRunnable() { return new UnableToGetInfoRunnable2(this); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new AltCancelLoadListener(this); }
	/**
	 * The info dialog gets separate cancel and click listeners: OnCancelListener runs when the
	 * dialog is cancelled, as with the back key, and OnClickListener runs on a button press, so
	 * both paths reach this screen.
	 */
	DialogInterface.OnCancelListener createInfoCancelListener() { return new CancelResetListener(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new ClickResetListener(this); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154711$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154711$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154711$SetRingtoneReceiver(this); }

	/**
	 * The task is returned unstarted with owner already set; because an AsyncTask runs only once,
	 * each refresh needs a new task from here.
	 */
	AsyncTask createCacheRefreshTask() {
		AltCacheRefreshTask task = new AltCacheRefreshTask();
		task.owner = this;
		return task;
	}

	/**
	 * This receiver is built without arguments, so the screen goes in through its activity field.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154711$AudioCacheServiceReceiver receiver = new Audio154711$AudioCacheServiceReceiver();
		receiver.activity = this;
		return receiver;
	}

	// the names this screen's files use
	boolean isPlayerBound() { return isServiceBound(); }
	/**
	 * This takes a String and so overloads Activity.setTitle(CharSequence) rather than replacing
	 * it; setTitle("x") selects this version and sets the now-playing text, while an argument
	 * typed as CharSequence still sets the window title.
	 */
	void setTitle(String text) { setNowPlayingText(text); }
	void setTime(String text) { setTimeText(text); }
	void refreshNowPlaying() { refreshPlaybackViews(); }
	void refreshControls() { onAudioServiceBound(); }
	PlaylistListener createListener() { return getPlaylistListener(); }
	PlaylistSelectListener createSelectListener() { return getPlaylistSelectListener(); }
	void updateTrackList() { onPlaylistLoaded(); }
	/**
	 * showLoadError runs onPlaylistNotLoaded, and the next line's showPlaylistError runs
	 * onExpandFinished.
	 */
	void showLoadError() { onPlaylistNotLoaded(); }
	void showPlaylistError() { onExpandFinished(); }
	/**
	 * The flag goes straight to setPlaying unchanged, so true marks the screen as playing.
	 */
	static void setBusy(Audio154711 a, boolean playing) { a.setPlaying(playing); }
	static void updateButtons(Audio154711 a) { a.updateControls(); }
	/**
	 * Takes the screen explicitly and runs its onPlaybackStopped.
	 */
	static void resetPosition(Audio154711 a) { a.onPlaybackStopped(); }
	static void onPaused(Audio154711 a) { a.onPlaybackPaused(); }
	static void setPlaylist(Audio154711 a, Playlist playlist) { a.bindPlaylist(playlist); }
	static void bindList(Audio154711 a, ListView list) { a.setupListView(list); }
	static void onPlaylistChanged(Audio154711 a) { a.refreshList(); }
	/**
	 * These three have empty bodies and change nothing.
	 */
	static void clearSelection() {}
	static void refreshProgress() {}
	static void refreshNowPlayingText() {}
}
