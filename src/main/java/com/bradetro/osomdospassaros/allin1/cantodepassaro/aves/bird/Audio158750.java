/*
 * Sets up one playlist screen on top of PlaylistActivity. It ties the screen to the
 * Audio158750_PlaylistManager class, its resource arrays and a ringtone name. It overrides only a
 * few factories: the audio connection, seek listener, info runnable and four receivers. The rest
 * of the class is aliases that forward to inherited methods, in instance form and in static form
 * taking the screen explicitly.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.ServiceConnection;
import android.widget.ListView;
import android.widget.SeekBar;

/**
 * A playlist screen with its own receivers, service connection, seek listener and info runnable;
 * the rest is the base's.
 */
public class Audio158750 extends PlaylistActivity {

	/**
	 * A fixed manager name, identical for every instance, returned by getManagerName.
	 */
	static final String MANAGER = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager";
	/**
	 * The extra-key prefix. Its trailing dot lets key names be appended as they are.
	 */
	static final String EXTRA = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	/**
	 * The ringtone name getRingtoneName returns.
	 */
	static final String RINGTONE = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio158750_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio158750_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio158750_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * Unlike the sibling screens, the stored status comes from the manager's readStatus, called
	 * with this screen as its argument.
	 */
	PlaylistStatus getStoredStatus() { return Audio158750_PlaylistManager.readStatus(this); }
	/**
	 * Looked up from string resources through getString each call.
	 */
	String getPlaylistFileName() { return getString(R.string.Audio158750_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	/**
	 * Builds a new array each time, in the order files, titles, descriptions, then track types.
	 */
	int[] getTrackArrays() {
		return new int[] { R.array.Audio158750_files, R.array.Audio158750_titles, R.array.Audio158750_descriptions,
				R.array.Audio158750_track_types };
	}

	/**
	 * These factories each return a new object given this screen, and nothing is cached between
	 * calls.
	 */
	ServiceConnection createAudioServiceConnection() { return new AudioServiceConnectionAlt(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new ProgressSeekListenerAlt2(this); }
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new LoadTrackRunnableAlt2(this, item, info); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio158750$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio158750$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio158750$SetRingtoneReceiver(this); }

	BroadcastReceiver createCacheServiceReceiver() {
		// Built without arguments, so the player field is set before the receiver is returned.
		Audio158750$AudioCacheServiceReceiver receiver = new Audio158750$AudioCacheServiceReceiver();
		receiver.player = this;
		return receiver;
	}

	// the names this screen's files use
	boolean isReady() { return isServiceBound(); }
	void setNowPlaying(String text) { setNowPlayingText(text); }
	void setUIState(boolean playing) { setPlaying(playing); }
	/**
	 * Each alias only calls its target. For example, refreshAudioCache runs updateControls,
	 * showPlaylistError runs onExpandFinished, and clearPlaylist runs onPlaylistNotLoaded.
	 */
	void refreshAudioCache() { updateControls(); }
	void setTimeLabel(String text) { setTimeText(text); }
	void showPlayingState() { refreshPlaybackViews(); }
	void showPausedState() { onPlaybackPaused(); }
	void showStoppedState() { onPlaybackStopped(); }
	void setPlaylist(Playlist playlist) { bindPlaylist(playlist); }
	/**
	 * Hands the given ListView straight to the inherited setupListView.
	 */
	void setTrackListAdapter(ListView list) { setupListView(list); }
	void refreshPlaylistUI() { refreshList(); }
	void refreshTrackInfo() { onPlaylistLoaded(); }
	void clearPlaylist() { onPlaylistNotLoaded(); }
	void showPlaylistError() { onExpandFinished(); }
	void updatePlaybackControls() { onAudioServiceBound(); }
	/**
	 * Returns formatTime(seconds) from the base unchanged.
	 */
	static String getTimeLabel(int seconds) { return formatTime(seconds); }
	static PlayOrder getPlaybackMode() { return getPlayOrder(); }
	static void resumeFromPause(Audio158750 a) { a.onPlaybackPaused(); }
	/**
	 * A static overload with a screen parameter that calls a's no-argument restoreSelection, so it
	 * does not recurse. A null a throws NullPointerException.
	 */
	static void restoreSelection(Audio158750 a) { a.restoreSelection(); }
	static void restoreScroll(Audio158750 a) { a.restoreScroll(); }
	static void onServiceReady(Audio158750 a) { a.finishConnect(); }
	static void applyTrackInfo(Audio158750 a, AudioItem item, TrackInfo2 info) { a.applyTrackInfo(item, info); }
	static void refreshPlaylistView(Audio158750 a) { a.prepareInfoDialog(); }
	static void startLoadingTrack(Audio158750 a, String id) { a.setCurrentTrack(id); }
	static void updatePlayButton() {}
	static void showAudioServiceError() {}
	static void refreshNowPlayingView() {}
	static void refreshPlaybackUi() {}
}
