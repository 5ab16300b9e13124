/*
 * Applies playlist-manager broadcasts to the player: after a load or expansion it takes the
 * playlist from Audio154709_PlaylistManager, attaches listeners, shows it in the list and may hand
 * it to the audio service. Saved broadcasts trigger no action, and among error broadcasts only
 * ERROR_EXPANDING has an effect.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154709$PlaylistManagerReceiver extends BroadcastReceiver {
	
	final Audio154709 player;

	public Audio154709$PlaylistManagerReceiver(Audio154709 player) {
		
		this.player = player;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		final String action = intent.getAction();

		if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
			
			// Worked out before player.playlist is replaced, so it compares against the old
			// playlist: true when the service has no playlist or is playing the one on screen.
			boolean resumeAfterLoad = ((player.audioService != null) && ((player.audioService.getPlaylist() == null) || (player.audioService.getPlaylist().isSameAs(player.playlist))));
			
			PlaylistListener listener = player.createPlaylistListener();
			PlaylistSelectListener selectListener = player.createSelectListener();

			Playlist playlist = Audio154709_PlaylistManager.getCurrentPlaylist();
			
			if (playlist != null) {
					
				player.playlist = playlist;
				
				// Listeners are attached before the playlist is passed to setPlaylist and the list
				// view.
				player.playlist.setListener(listener);
				player.playlist.setSelectListener(selectListener);
				
				Audio154709.setPlaylist(player, player.playlist);
				Audio154709.attachListView(player, player.getListView());
		
				Audio154709.refreshList(player);
				
				player.onPlaylistLoaded();
				
				// The new playlist goes to the service starting at track 0 only when it was idle
				// or on the playlist just replaced.
				if (resumeAfterLoad) {
					player.audioService.setPlaylist(player.playlist);
					player.audioService.selectTrack(0);
				}
				
				Audio154709.updateTrackDisplay();
				player.updateSelection();
			
				Audio154709.resetPosition();
					
				if ((player.audioService != null) && player.isServiceBound() && (player.audioService.getState() == PlayerState.Paused))
					Audio154709.onPaused(player);
			
				player.updateCacheStatus();
			}
		}
		else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
		
			player.onPlaylistNotLoaded();
		
		}
		else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {

			boolean resumeAfterExpand = ((player.audioService != null) && ((player.audioService.getPlaylist() == null) || (player.audioService.getPlaylist().isSameAs(player.playlist))));	
			
			PlaylistListener listener = player.createPlaylistListener();
			PlaylistSelectListener selectListener = player.createSelectListener();

			Playlist playlist = Audio154709_PlaylistManager.getCurrentPlaylist();
			
			if (playlist != null) {
					
				player.playlist = playlist;
				
				player.playlist.setListener(listener);
				player.playlist.setSelectListener(selectListener);
					
				Audio154709.setPlaylist(player, player.playlist);
				Audio154709.attachListView(player, player.getListView());
		
				Audio154709.refreshList(player);
					
				if (resumeAfterExpand) {
					player.audioService.setPlaylist(player.playlist);
					player.audioService.selectTrack(0);
				}
				
				player.updateCacheStatus();
			}

			// Called even when no playlist was handed over, so the expanding state always ends.
			player.onExpansionFinished();
		}
		else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {

			
		}
		else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager.broadcast.ERROR".equals(action)) {

			String statusStr = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");

			if (statusStr != null) {
				
				PlaylistStatus status = PlaylistStatus.valueOf(statusStr);

				// Only a failed expansion needs the expanding state to end; every other status is
				// ignored.
				switch (status) {
					case ERROR_EXPANDING:
					
						player.onExpansionFinished();
						
						break;

					default:
				}
			}
		}
	}
}
