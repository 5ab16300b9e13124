package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio158747$PlaylistManagerReceiver extends BroadcastReceiver {
		
		final Audio158747 audio;
		
		public Audio158747$PlaylistManagerReceiver(Audio158747 activity) {
			super();
			audio = activity;
		}
		
		@Override
		public void onReceive(Context context, Intent i) {
			boolean selectedfirst = false;
			String action = i.getAction();
			if ("com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
				// The new playlist goes to the player only when the player has none or already
				// holds the same playlist as this activity, so a different playlist that is
				// playing is left alone.
				selectedfirst = audio.playerService != null && (audio.playerService.getPlaylist() == null || audio.playerService.getPlaylist().matches(audio.playlist));
				PlaylistListener pl_l = audio.getPlaylistListener();
				PlaylistSelectListener ps_l = audio.getPlaylistSelectListener();
				// The broadcast carries no playlist, so it is read from the manager's static
				// field.
				Playlist pl = Audio158747_PlaylistManager.getCurrentPlaylist();
				if (pl != null) {
					audio.playlist = pl;
					audio.playlist.setPlaylistListener(pl_l);
					audio.playlist.setPlaylistSelectListener(ps_l);
					audio.bindPlaylist(audio.playlist);
					audio.setupListView(audio.getListView());
					audio.refreshList();
					audio.updateListSelection();
					if (selectedfirst) {
						// Pass the new playlist to the player and select its first track.
						audio.playerService.setPlaylist(audio.playlist);
						audio.playerService.selectTrack(0);
					}
					// Update text above the seek bar.
					Audio158747.refreshNowPlaying();
					audio.updateNowPlaying();
					Audio158747.refreshPosition();
					if (audio.playerService != null && audio.isInForeground()) {
						if (audio.playerService.getState() == PlayerState.Paused) {
							audio.onPlaybackPaused();
						}
					}
					Audio158747.refreshCacheStatus();
				}
			} else if ("com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
				audio.onPlaylistNotLoaded();
			} else if ("com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
				selectedfirst = audio.playerService != null && (audio.playerService.getPlaylist() == null || audio.playerService.getPlaylist().matches(audio.playlist));
				PlaylistListener pl_l = audio.getPlaylistListener();
				PlaylistSelectListener ps_l = audio.getPlaylistSelectListener();
				Playlist pl = Audio158747_PlaylistManager.getCurrentPlaylist();
				if (pl != null) {
					audio.playlist = pl;
					audio.playlist.setPlaylistListener(pl_l);
					audio.playlist.setPlaylistSelectListener(ps_l);
					audio.bindPlaylist(audio.playlist);
					audio.setupListView(audio.getListView());
					audio.refreshList();
					if (selectedfirst) {
						audio.playerService.setPlaylist(audio.playlist);
						audio.playerService.selectTrack(0);
					}
					Audio158747.refreshCacheStatus();
				}
				audio.onExpandFinished();
			} else if ("com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {
				// Nothing to do.
			} else if ("com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.broadcast.ERROR".equals(action)) {
				String statusname = i.getStringExtra("com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");
				if (statusname != null) {
					// valueOf throws if the STATUS extra names no PlaylistStatus constant.
					PlaylistStatus status = PlaylistStatus.valueOf(statusname);
					switch (status) {
					case ERROR_EXPANDING:
						// Expanding failed.
						audio.onExpandFinished();
						break;
					default:
						break;
					}
				}
			}
		}
		
	}
