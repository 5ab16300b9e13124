/*
 * Applies playlist manager broadcasts to an Audio158740 screen. On loaded or expanded, it takes
 * the playlist from Audio158740_PlaylistManager.getCurrentPlaylist, attaches the screen's
 * listeners, rebinds the list and, if the player had no playlist or was using the old one, hands
 * the new one to the service from track 0. Not-loaded and ERROR_EXPANDING broadcasts only drive
 * the screen's loaded and expanding feedback.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio158740$PlaylistManagerReceiver extends BroadcastReceiver {
	final Audio158740 audio;
	
	public Audio158740$PlaylistManagerReceiver(Audio158740 audio) {
		super();
		this.audio = audio;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
			// This is computed before audio.playlist is replaced, since it compares the service's
			// playlist with the old one; it is also true when the service has no playlist.
			boolean isPlaying = (audio.audioService != null) && ((audio.audioService.getPlaylist() == null) || audio.audioService.getPlaylist().matches(audio.playlist));
			PlaylistListener playlistListener = audio.getPlaylistListener();
			PlaylistSelectListener playlistSelectListener = audio.getPlaylistSelectListener();

			// Retrieve the playlist from the PlaylistManager
			Playlist playlist = Audio158740_PlaylistManager.getCurrentPlaylist();

			// A null current playlist leaves the list, the service and the views untouched.
			if (playlist != null) {
				audio.playlist = playlist;
				audio.playlist.setPlaylistListener(playlistListener);
				audio.playlist.setPlaylistSelectListener(playlistSelectListener);
				audio.bindPlaylist(audio.playlist);
				
				audio.setupListView(audio.getListView());
				audio.updateListState();

				audio.onPlaylistLoaded();
				
				if (isPlaying) {
					audio.audioService.setPlaylist(audio.playlist);
					audio.audioService.setTrackIndex(0);
				}

				audio.updateNowPlaying();
				audio.refreshPlaybackViews();
				audio.updateSeekBar();
				
				// When the bound service is paused, the paused handling runs after the views have
				// been refreshed.
				if ((audio.audioService != null) && audio.isServiceBound() && (audio.audioService.getState() == PlayerState.Paused)) {
					audio.onPlaybackPaused();
				}
				
				audio.refreshCacheStatus();
			}
	} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
		
		audio.onPlaylistNotLoaded();
	} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
		boolean isPlaying = (audio.audioService != null) && ((audio.audioService.getPlaylist() == null) || audio.audioService.getPlaylist().matches(audio.playlist));
		PlaylistListener playlistListener = audio.getPlaylistListener();
		PlaylistSelectListener playlistSelectListener = audio.getPlaylistSelectListener();

		// Retrieve the playlist from the PlaylistManager
		Playlist playlist = Audio158740_PlaylistManager.getCurrentPlaylist();

		if (playlist != null) {
			audio.playlist = playlist;
			audio.playlist.setPlaylistListener(playlistListener);
			audio.playlist.setPlaylistSelectListener(playlistSelectListener);
			audio.bindPlaylist(audio.playlist);
			
			audio.setupListView(audio.getListView());
			audio.updateListState();
			if (isPlaying) {
				audio.audioService.setPlaylist(audio.playlist);
				audio.audioService.setTrackIndex(0);
			}
			
			audio.refreshCacheStatus();
		}
		
		// The expanding progress is hidden even when no playlist was found.
		audio.hideExpandingProgress();
	} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {
	} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager.broadcast.ERROR".equals(action)) {
		String statusString = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");
		
		if (statusString != null) {
			// valueOf throws unless STATUS holds a PlaylistStatus name; only ERROR_EXPANDING has
			// an effect, and other error statuses are ignored.
			PlaylistStatus status = PlaylistStatus.valueOf(statusString);
			
			switch (status) {
			case ERROR_EXPANDING:
				audio.hideExpandingProgress();
				break;
			}
		}
	}   
}
}
