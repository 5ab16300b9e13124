/*
 * Applies playlist manager broadcasts to the Audio154712 screen. LOADED and EXPANDED install the
 * playlist from Audio154712_PlaylistManager.getCurrentPlaylist, keep the screen's current repeat
 * mode and play order, and redraw the list. When the player had no playlist or the same one, they
 * also hand the new playlist to the player at track 0. EXPANDED, and an ERROR whose status is
 * ERROR_EXPANDING, both end the expand through onExpandFinished.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154712$PlaylistManagerReceiver extends BroadcastReceiver {

	final Audio154712 activity;


	public Audio154712$PlaylistManagerReceiver(Audio154712 activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
			// Computed before activity.playlist is replaced, so it compares the player's playlist
			// with the one the screen showed before this load; a player on some other playlist
			// keeps that playlist.
			boolean prepareCurrentTrack = activity.audioService != null && (activity.audioService.getPlaylist() == null || activity.audioService.getPlaylist().isSameAs(activity.playlist));
			RepeatMode repeatMode = activity.getRepeatMode();
			PlayOrder playOrder = activity.getPlayOrder();
			Playlist playlist = Audio154712_PlaylistManager.getCurrentPlaylist();

			if (playlist != null) {
				activity.playlist = playlist;
				// The screen's earlier repeat mode and play order override whatever the new
				// playlist was loaded with.
				activity.playlist.setRepeatMode(repeatMode);
				activity.playlist.setPlayOrder(playOrder);

				activity.showPlaylist(activity.playlist);
				activity.setupListView(activity.getListView());
				activity.updatePlaylistInfo();
				activity.refreshViews();
				if (prepareCurrentTrack) {
					activity.audioService.setPlaylist(activity.playlist);
					activity.audioService.selectTrack(0);
				}
				Audio154712.refreshPlayback();
				activity.updatePlayerInfo();
				Audio154712.refreshPosition();

				// Only this load path redisplays the paused state; EXPANDED skips the playback and
				// position refreshes.
				if (activity.audioService != null &&
						activity.isActive() &&
						activity.audioService.getState() == PlayerState.Paused) {
					activity.showPaused();
				}

				activity.updateCacheStatus();
			}

		} else
			if ("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
				activity.onPlaylistNotLoaded();

			} else
				if ("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
					boolean prepareCurrentTrack = activity.audioService != null && (activity.audioService.getPlaylist() == null || activity.audioService.getPlaylist().isSameAs(activity.playlist));
					RepeatMode repeatMode = activity.getRepeatMode();
					PlayOrder playOrder = activity.getPlayOrder();
					Playlist playlist = Audio154712_PlaylistManager.getCurrentPlaylist();

					if (playlist != null) {
						activity.playlist = playlist;
						activity.playlist.setRepeatMode(repeatMode);
						activity.playlist.setPlayOrder(playOrder);

						activity.showPlaylist(activity.playlist);
						activity.setupListView(activity.getListView());
						activity.updatePlaylistInfo();
						if (prepareCurrentTrack) {
							activity.audioService.setPlaylist(activity.playlist);
							activity.audioService.selectTrack(0);
						}
						activity.updateCacheStatus();
					}

					// Called even when no playlist was published, so the expand always finishes on
					// the screen.
					activity.onExpandFinished();

				} else
					if ("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {

					} else
						if ("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager.broadcast.ERROR".equals(action)) {
							String status = intent.getStringExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");

							if (status != null) {
								// Only ERROR_EXPANDING is acted on and other statuses are ignored;
								// valueOf needs the STATUS extra to be a PlaylistStatus name.
								PlaylistStatus playlistStatus = PlaylistStatus.valueOf(status);

								switch (playlistStatus) {
								case ERROR_EXPANDING:
									activity.onExpandFinished();
									break;
								default:
									break;
								}
							}
						}
	}
}
