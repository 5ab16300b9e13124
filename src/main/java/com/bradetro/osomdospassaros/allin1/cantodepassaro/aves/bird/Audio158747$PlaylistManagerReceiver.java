/*
 * Reacts to playlist manager broadcasts by installing the manager's in-memory playlist into the
 * Audio158747 activity. LOADED and EXPANDED both fetch getCurrentPlaylist(), move the activity's
 * listeners onto it, rebind and refresh the list, and hand it to the player unless the player
 * holds some other playlist. ERROR matters only for a failed expand.
 */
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
				// Must be worked out before audio.playlist is replaced: true when the service
				// exists and holds either no playlist or one matching the activity's old playlist,
				// so a player busy with another playlist is left alone.
				selectedfirst = audio.audioService != null && (audio.audioService.getPlaylist() == null || audio.audioService.getPlaylist().matches(audio.playlist));
				PlaylistListener pl_l = audio.getPlaylistListener();
				PlaylistSelectListener ps_l = audio.getPlaylistSelectListener();
				// When this returns null, the activity keeps its old playlist and none of the
				// updates below run.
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
						audio.audioService.setPlaylist(audio.playlist);
						audio.audioService.selectTrack(0);
					}
					// Update text above the seek bar.
					Audio158747.refreshNowPlaying();
					audio.updateNowPlaying();
					Audio158747.refreshPosition();
					if (audio.audioService != null && audio.isInForeground()) {
						if (audio.audioService.getState() == PlayerState.Paused) {
							audio.onPlaybackPaused();
						}
					}
					audio.updateCacheStatus();
				}
			} else if ("com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
				audio.onPlaylistNotLoaded();
			} else if ("com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
				// Same rule as for a load; unlike a load, the list selection and now-playing text
				// are not refreshed here.
				selectedfirst = audio.audioService != null && (audio.audioService.getPlaylist() == null || audio.audioService.getPlaylist().matches(audio.playlist));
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
						audio.audioService.setPlaylist(audio.playlist);
						audio.audioService.selectTrack(0);
					}
					audio.updateCacheStatus();
				}
				// Called even when no playlist is available, so the activity ends its expand
				// either way.
				audio.onExpandFinished();
			} else if ("com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {
				// Nothing to do.
			} else if ("com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.broadcast.ERROR".equals(action)) {
				String statusname = i.getStringExtra("com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");
				if (statusname != null) {
					// The STATUS extra must name a PlaylistStatus constant; only ERROR_EXPANDING
					// ends the expand, and other statuses, such as load or save failures, are
					// ignored here.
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
