/*
 * Applies playlist manager broadcasts to an Audio158750: on loaded or expanded it takes the static
 * current playlist from Audio158750_PlaylistManager, attaches the player's listeners, rebuilds the
 * track list and hands the playlist to the audio service when allowed. On not-loaded it clears the
 * playlist, and among error statuses only ERROR_EXPANDING changes the screen.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio158750$PlaylistManagerReceiver extends BroadcastReceiver {
		private static final String BROADCAST_ACTION_PLAYLIST_LOADED = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager.broadcast.PLAYLIST_LOADED";
		private static final String BROADCAST_ACTION_PLAYLIST_NOT_LOADED = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
		private static final String BROADCAST_ACTION_PLAYLIST_EXPANDED = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
		private static final String BROADCAST_ACTION_PLAYLIST_SAVED = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager.broadcast.PLAYLIST_SAVED";
		private static final String BROADCAST_ACTION_ERROR = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager.broadcast.ERROR";

		private static final String EXTRA_STATUS = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS";

		final Audio158750 player;
		
		public Audio158750$PlaylistManagerReceiver(Audio158750 audio) {
			player = audio;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
	
			if (BROADCAST_ACTION_PLAYLIST_LOADED.equals(action)) {
				// Computed before player.playlist is replaced, so it compares the service's
				// playlist with the one shown until now; the new playlist goes to the service only
				// if the service had none or held that same one, which leaves a different playlist
				// in the service untouched.
				boolean setPlaylistOnAudioPlayer = ((player.audioService != null) && ((player.audioService.getPlaylist() == null) || player.audioService.getPlaylist().isSameAs(player.playlist)));
				PlaylistListener listener = player.getPlaylistListener();
				PlaylistSelectListener selectListener = player.getPlaylistSelectListener();
				// The playlist comes through a static getter, not the intent, so no extras are
				// read here; a null result skips every update.
				Playlist loadedPlaylist = Audio158750_PlaylistManager.getCurrentPlaylist();
	
				if (loadedPlaylist != null) {
					player.playlist = loadedPlaylist;

					// Setting the player's listeners on the new playlist object lets its events
					// reach the same handlers as before.
					player.playlist.setPlaylistListener(listener);
					player.playlist.setPlaylistSelectListener(selectListener);

					player.setPlaylist(player.playlist);
					player.setTrackListAdapter(player.getListView());
					player.refreshPlaylistUI();
					player.refreshTrackInfo();
	
					if (setPlaylistOnAudioPlayer) {
						player.audioService.setPlaylist(player.playlist);
						// The service starts the newly set playlist from position 0.
						player.audioService.seekTo(0);
					}
	
					Audio158750.updatePlayButton();
					player.showPlayingState();
					Audio158750.showAudioServiceError();
					
					// The playing view set above is replaced by the paused view when the service
					// is actually paused.
					if ((player.audioService != null) && player.isReady() && (player.audioService.getState() == PlayerState.Paused)) {
						player.showPausedState();
					}
	
					player.updateCacheStatus();
				}
			}
			else if (BROADCAST_ACTION_PLAYLIST_NOT_LOADED.equals(action)) {
				player.clearPlaylist();
			}
			else if (BROADCAST_ACTION_PLAYLIST_EXPANDED.equals(action)) {
				// Same rule as for a loaded playlist; unlike that case, track info is not
				// refreshed after an expand.
				boolean setPlaylistOnAudioPlayer = ((player.audioService != null) && ((player.audioService.getPlaylist() == null) || player.audioService.getPlaylist().isSameAs(player.playlist)));
				PlaylistListener listener = player.getPlaylistListener();
				PlaylistSelectListener selectListener = player.getPlaylistSelectListener();
	
				Playlist expandedPlaylist = Audio158750_PlaylistManager.getCurrentPlaylist();
				
				if (expandedPlaylist != null) {
					player.playlist = expandedPlaylist;

					player.playlist.setPlaylistListener(listener);
					player.playlist.setPlaylistSelectListener(selectListener);

					player.setPlaylist(player.playlist);
					player.setTrackListAdapter(player.getListView());
					player.refreshPlaylistUI();
	
					if (setPlaylistOnAudioPlayer) {
						player.audioService.setPlaylist(player.playlist);
						player.audioService.seekTo(0);
					}
	
					player.updateCacheStatus();
				}
	
				player.showPlaylistError();
			}
			else if (BROADCAST_ACTION_PLAYLIST_SAVED.equals(action)) {
			}
			else if (BROADCAST_ACTION_ERROR.equals(action)) {
				String statusName = intent.getStringExtra(EXTRA_STATUS);
	
				if (statusName != null) {
					// The status extra must be a PlaylistStatus constant name; every status other
					// than ERROR_EXPANDING is ignored.
					PlaylistStatus status = PlaylistStatus.valueOf(statusName);
	
					switch(status) {
						case ERROR_EXPANDING:
							player.showPlaylistError();

							break;

						default:
							break;
					}
				}
			}
		} // onReceive
	} // class Audio158750$PlaylistManagerReceiver
