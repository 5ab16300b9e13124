package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives broadcast events from the playlist manager service and responds appropriately.
 *
 */
public class Audio154701$PlaylistManagerReceiver extends BroadcastReceiver {

	/**
	 * Reference to the owner of this receiver.
	 */
	final Audio154701 owner;
	
	/**
	 * Create an object of this type, specifying its owner.
	 * @param a_owner Owner of this receiver.
	 */
	public Audio154701$PlaylistManagerReceiver(Audio154701 a_owner) {
		
		owner = a_owner;
		
	}

	@Override
	public void onReceive(Context a_activity, Intent a_intent) {
	
		final String action = a_intent.getAction();

		if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
			
			// If there is a player, its playlist must be refreshed after the load completes
			// (if the new playlist has the same id as the old one).
			
			boolean refresh_current_audio_player_playlist = ((owner.audioService != null) &&
																											 ((owner.audioService.getPlaylist() == null) ||
																											  (owner.audioService.getPlaylist().hasSameId(owner.playlist))));
			PlaylistListener listener = owner.getPlaylistListener();
			PlaylistSelectListener select_listener = owner.getPlaylistSelectListener();
			// The playlist is read from the static field, not from the intent. It is whatever the
			// manager published last.
			Playlist playlist = Audio154701_PlaylistManager.getCurrentPlaylist();
			if (playlist != null) {
			
				owner.playlist = playlist;
				owner.playlist.setListener(listener);
				owner.playlist.setSelectListener(select_listener);
				owner.bindPlaylist(owner.playlist);
				owner.updateListView(owner.getListView());
				owner.onPlaylistChanged();
				owner.onPlaylistLoaded();
				
				if (refresh_current_audio_player_playlist) {
					
					// Set the playlist and select the first track
					
					owner.audioService.setPlaylist(owner.playlist);
					// Selecting track 0 resets the player to the first track of the new playlist.
					owner.audioService.selectTrack(0);
					
				}
				
				owner.updateStatus();
				owner.updateTrackName();
				
				owner.updateTimeText();
				
				if ((owner.audioService != null) && 
						(owner.isActive()) &&
						(owner.audioService.getState() == PlayerState.Paused)) {
					
					owner.onPlaybackPaused();
					
				}

				owner.updateCacheState();
	
			} // playlist
			
		} else if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
			
			owner.onPlaylistNotLoaded();
			
		} else if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {

			// If there is a player, its playlist must be refreshed after the expansion completes
			// (if the new playlist has the same id as the old one).
			
			boolean refresh_current_audio_player_playlist = ((owner.audioService != null) &&
																											 ((owner.audioService.getPlaylist() == null) ||
																											  (owner.audioService.getPlaylist().hasSameId(owner.playlist))));
			PlaylistListener listener = owner.getPlaylistListener();
			PlaylistSelectListener select_listener = owner.getPlaylistSelectListener();
			Playlist playlist = Audio154701_PlaylistManager.getCurrentPlaylist();
			if (playlist != null) {
			
				owner.playlist = playlist;
				owner.playlist.setListener(listener);
				owner.playlist.setSelectListener(select_listener);
				owner.bindPlaylist(owner.playlist);
				owner.updateListView(owner.getListView());
				owner.onPlaylistChanged();

				if (refresh_current_audio_player_playlist) {
					
					// Load the playlist and select the first track
					
					owner.audioService.setPlaylist(owner.playlist);
					owner.audioService.selectTrack(0);					
					
				}
				
				owner.updateCacheState();

			} // playlist
			
 			// This is called even when no playlist was published, so whatever waits on the
 			// expansion always finishes.
 			owner.onExpandFinished();
 			
		} else if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {

 			// Do nothing
 			
		} else if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager.broadcast.ERROR".equals(action)) {

			// Extract parameters

			String status_text = a_intent.getStringExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");
			if (status_text != null) {
				
				// Convert to enumeration type
				
				PlaylistStatus status = PlaylistStatus.valueOf(status_text);
				// Cancelled statuses reach this switch too, but only ERROR_EXPANDING triggers a
				// reaction.
				switch (status) {

				case ERROR_EXPANDING:
 			owner.onExpandFinished();
					break;
					
				case ERROR_LOADING:
					break;
					
				case ERROR_SAVING:
					break;
					
				} // status

			} // status_text
		}
	}

}
