/*
 * Configures a PlaylistActivity screen that supplies its own four broadcast receivers and leaves
 * every connection, listener, runnable and task to the base. The manager hooks point the base at
 * static playlist state on Audio154691_PlaylistManager. Each receiver gets this activity so
 * broadcasts reach the base's handlers. The forwarding methods map the names the receivers call
 * onto base methods.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;

/**
 * A playlist screen with only its receivers of its own; the rest is the base's.
 */
public class Audio154691 extends PlaylistActivity {

	/**
	 * MANAGER and EXTRA name this screen's manager and its extra-key prefix, and RINGTONE is its
	 * ringtone service name.
	 */
	static final String MANAGER = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager";
	static final String EXTRA = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	static final String RINGTONE = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";

	Class<?> getManagerClass() { return Audio154691_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154691_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154691_PlaylistManager.getCurrentPlaylist(); }
	PlaylistStatus getStoredStatus() { return Audio154691_PlaylistManager.readStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154691_playlist_filename); }
	String getRingtoneName() { return RINGTONE; }

	/**
	 * Files, titles, descriptions and track types, always in this order.
	 */
	int[] getTrackArrays() {
		return new int[] { R.array.Audio154691_files, R.array.Audio154691_titles, R.array.Audio154691_descriptions,
				R.array.Audio154691_track_types };
	}

	/**
	 * The three receivers take the activity through their constructors.
	 */
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154691$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154691$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154691$SetRingtoneReceiver(this); }

	/**
	 * The cache receiver has no constructor argument, so its owner field must be filled in here.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154691$AudioCacheServiceReceiver receiver = new Audio154691$AudioCacheServiceReceiver();
		receiver.owner = this;
		return receiver;
	}

	// the names this screen's files use
	void showPlayingState(boolean playing) { setPlaying(playing); }
	void updateControlsEnabled() { updateControls(); }
	void setPositionText(String text) { setTimeText(text); }
	/**
	 * Track display and list selection redraw through refreshPlaybackViews and refreshList.
	 */
	void updateTrackDisplay() { refreshPlaybackViews(); }
	void updateListSelection() { refreshList(); }
	/**
	 * onPlaylistExpandFinished forwards to the base's expand-finished handler.
	 */
	void onPlaylistExpandFinished() { onExpandFinished(); }
	static void updatePlayerViews() {}
	static void updateSeekBarView() {}
	static void updateNowPlayingView() {}
}
