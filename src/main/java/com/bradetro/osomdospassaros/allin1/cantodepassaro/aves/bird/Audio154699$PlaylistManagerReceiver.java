/*
 * Updates the player screen from playlist-manager broadcasts. On loaded or expanded, it takes the
 * static current playlist, keeps the existing listeners, shows it, and hands it to the audio
 * service when the service has no playlist or one matching the old one. A not-loaded result makes
 * the player request an expansion, and an expanding error hides the progress indicator.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154699$PlaylistManagerReceiver extends BroadcastReceiver {
	final Audio154699 player;

	public Audio154699$PlaylistManagerReceiver(Audio154699 player) {
		this.player = player;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Playlist playlist;
		final String action = intent.getAction();
		if ("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
			// Computed before player.playlist is replaced, so it compares the service playlist
			// with the old one; a service holding a different playlist keeps it.
			boolean playerStopped 
				= player.audioService != null && (player.audioService.getPlaylist() == null || player.audioService.getPlaylist().matches(player.playlist));
			// Listeners are read from the old playlist before it is replaced, so they carry over
			// to the new one.
			PlaylistListener oldPlaylistListener = player.getPlaylistListener();
			PlaylistSelectListener oldPlaylistSelectListener = player.getSelectListener();
			playlist = Audio154699_PlaylistManager.getCurrentPlaylist();
			if (playlist != null) {
				player.playlist = playlist;
				player.playlist.setPlaylistListener(oldPlaylistListener);
				player.playlist.setSelectListener(oldPlaylistSelectListener);
				player.showPlaylist(player.playlist);
				player.initListView(player.getListView());
				player.updateListSelection();
				// Only the loaded path restores the list position, restarts progress updates and
				// refreshes the now-playing text and seek bar.
				player.restoreListPosition();
				if (playerStopped) {
					player.audioService.setPlaylist(player.playlist);
					player.audioService.setCurrentTrack(0);
				}
				player.startProgressUpdates();
				player.updateNowPlaying();
				player.initSeekBar();
				if (player.audioService != null) {
					if (player.isServiceBound()) {
						PlayerState state = player.audioService.getState();
						if (state == PlayerState.Paused) {
							player.showPaused();
						}
					}
				}
				player.updateCacheStatus();
			}
		} else if ("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
			// A failed or stale load leads on to an expansion request.
			player.expandPlaylist();
		} else if ("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
			boolean playerStopped 
			= player.audioService != null && (player.audioService.getPlaylist() == null || player.audioService.getPlaylist().matches(player.playlist));
			PlaylistListener oldPlaylistListener = player.getPlaylistListener();
			PlaylistSelectListener oldPlaylistSelectListener = player.getSelectListener();
			playlist = Audio154699_PlaylistManager.getCurrentPlaylist();
			if (playlist != null) {
				player.playlist = playlist;
				player.playlist.setPlaylistListener(oldPlaylistListener);
				player.playlist.setSelectListener(oldPlaylistSelectListener);
				player.showPlaylist(player.playlist);
				player.initListView(player.getListView());
				player.updateListSelection();
				if (playerStopped) {
					player.audioService.setPlaylist(player.playlist);
					player.audioService.setCurrentTrack(0);
				}
				player.updateCacheStatus();
			}
			// Hidden even when no current playlist was found.
			player.hideExpandingProgress();
		} else if ("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {
			// Nothing to do once saved
		} else if ("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager.broadcast.ERROR".equals(action)) {
			final String playlistStatusName = intent.getStringExtra("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");
			if (playlistStatusName != null) {
				// valueOf throws if the status name is not a PlaylistStatus constant.
				PlaylistStatus status = PlaylistStatus.valueOf(playlistStatusName);
				switch (status) {
				case ERROR_EXPANDING:
					player.hideExpandingProgress();
					break;
				default:
				}
			}
		}
	}
}
