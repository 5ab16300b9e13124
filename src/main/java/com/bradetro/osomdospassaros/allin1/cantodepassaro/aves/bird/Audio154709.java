/*
 * Fills in the hooks of PlaylistActivity for one playlist screen: the names returned for its
 * manager, extra prefix and ringtone component, the four resource arrays that describe its tracks,
 * and factories for service connections, a seek listener, runnables, a load listener and broadcast
 * receivers. Every factory passes this activity into the object it builds, so each helper reaches
 * back into this screen. The current playlist and stored status go through static calls on
 * Audio154709_PlaylistManager. The trailing one-line methods forward to base methods under other
 * names, in both instance and static forms.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.ServiceConnection;
import android.widget.ListView;
import android.widget.SeekBar;

/**
 * A playlist screen with its own connections, seek listener, runnables and receivers; its track
 * info dialogs are the base's.
 */
public class Audio154709 extends PlaylistActivity {

	/**
	 * Returned by getManagerName; unlike EXTRA, it carries this screen's number, so each screen
	 * returns a different manager name.
	 */
	static final String MANAGER = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager";
	static final String EXTRA = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154709_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	/**
	 * Both calls go to static methods of the manager class, so no manager object has to exist
	 * before the playlist is set or read.
	 */
	void setManagerPlaylist(Playlist playlist) { Audio154709_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154709_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * The activity itself is handed to the manager to read the stored status from.
	 */
	PlaylistStatus getStoredStatus() { return Audio154709_PlaylistManager.getStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154709_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	/**
	 * Builds a new array on every call, in the fixed order files, titles, descriptions, track
	 * types; anything reading the ids by position depends on that order.
	 */
	int[] getTrackArrays() {
		return new int[] { R.array.Audio154709_files, R.array.Audio154709_titles, R.array.Audio154709_descriptions,
				R.array.Audio154709_track_types };
	}

	/**
	 * Each call returns a new object bound to this activity, so calling a factory twice gives two
	 * separate helpers.
	 */
	ServiceConnection createAudioServiceConnection() { return new MainServiceConnection(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnection154709(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new ProgressSeekListener154709(this); }
	Runnable createProgressUpdater() { return new ProgressUpdateRunnable154709(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnable154709(this); }
	LoadListener createLoadListener(AudioItem item) { return new PlaylistItemLoadListener(this, item); }
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new ShowTrackRunnable(this, item, info); }
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154709$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154709$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154709$SetRingtoneReceiver(this); }

	/**
	 * This receiver is built without arguments, so the back reference goes in through its player
	 * field after construction; without that assignment, the field would stay null.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154709$AudioCacheServiceReceiver receiver = new Audio154709$AudioCacheServiceReceiver();
		receiver.player = this;
		return receiver;
	}

	// the names this screen's files use
	void setPositionText(String text) { setTimeText(text); }
	void updateSelection() { refreshPlaybackViews(); }
	/**
	 * Runs onAudioServiceBound rather than a play-state method, so it repeats whatever the base
	 * does when the audio service is bound.
	 */
	void updatePlayState() { onAudioServiceBound(); }
	void onExpansionFinished() { onExpandFinished(); }
	PlaylistListener createPlaylistListener() { return getPlaylistListener(); }
	PlaylistSelectListener createSelectListener() { return getPlaylistSelectListener(); }
	/**
	 * The static forms take the screen as an argument, so code that holds only a reference to it
	 * can reach these base methods.
	 */
	static void setPlaybackActive(Audio154709 a, boolean playing) { a.setPlaying(playing); }
	static void updateControls(Audio154709 a) { a.updateControls(); }
	static void onPaused(Audio154709 a) { a.onPlaybackPaused(); }
	static void onStopped(Audio154709 a) { a.onPlaybackStopped(); }
	static void setPlaylist(Audio154709 a, Playlist playlist) { a.bindPlaylist(playlist); }
	static void attachListView(Audio154709 a, ListView list) { a.setupListView(list); }
	static void refreshList(Audio154709 a) { a.refreshList(); }
	/**
	 * These three have empty bodies, so calling them changes nothing.
	 */
	static void updateTrackDisplay() {}
	static void resetPosition() {}
	static void updateNowPlaying() {}
}
