package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

	public class Audio154691$PlaylistManagerReceiver extends BroadcastReceiver {

		final Audio154691 owner;

		/**
		 * Constructor.
		 * 
		 * @param owner
		 *            The owner {@link Audio154691} instance with which
		 *            we will interact.
		 */
		public Audio154691$PlaylistManagerReceiver(Audio154691 owner) {
			super();
			this.owner = owner;
		}

		/**
		 * Performs UI updates based on communications received from the
		 * playlist manager service.
		 * 
		 */
		@Override
		public void onReceive(Context context,
				Intent intent) {

			String action = intent.getAction();

			/*
			 * Playlist loaded.
			 */
			if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager.broadcast.PLAYLIST_LOADED"
					.equals(action)) {

				/*
				 * Is the currently loaded playlist also playing?
				 */
				boolean isPlaying = owner.audioService != null
						&& (owner.audioService.getPlaylist() == null ||
						(owner.audioService.getPlaylist()
								.isSameAs(owner.playlist)));
				PlaylistListener playlistListener = owner.getPlaylistListener();
				PlaylistSelectListener selectListener = owner.getPlaylistSelectListener();

				// The broadcast carries no playlist; it is read from the static field set just
				// before sending. That field lives in Audio154691_PlaylistManager, not
				// Audio154690_PlaylistManager.
				Playlist newPlaylist = Audio154691_PlaylistManager.getCurrentPlaylist();
				if (newPlaylist != null) {
					/*
					 * Set up and bind the new playlist instance with our
					 * playlist-related state changes.
					 */
					owner.playlist = newPlaylist;
					owner.playlist.setPlaylistListener(playlistListener);
					owner.playlist.setPlaylistSelectListener(selectListener);

					/*
					 * Bind to the new playlist instance.
					 */
					owner.bindPlaylist(owner.playlist);
					owner.setupListView(owner.getListView());
					owner.updateListSelection();
					owner.onPlaylistLoaded();
					if (isPlaying) {
						owner.audioService.setPlaylist(owner.playlist);
						// Playback position restarts at the first track whenever the playlist is
						// swapped under the player.
						owner.audioService.setCurrentTrack(0);
					}
					
					/*
					 * Update the player views.
					 */
					Audio154691.updatePlayerViews();
					owner.updateTrackDisplay();
					Audio154691.updateSeekBarView();
					
					if (owner.audioService != null && owner.isServiceBound() &&
							owner.audioService.getState() == PlayerState.Paused) {
						owner.onPlaybackPaused();
					}

					owner.updateCacheStatus();
				}

			}

			/*
			 * Playlist NOT loaded.
			 */
			else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED"
					.equals(action)) {
				owner.onPlaylistNotLoaded();
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager.broadcast.PLAYLIST_EXPANDED"
					.equals(action)) {
				/*
				 * Is the currently loaded playlist also playing?
				 */
				boolean isPlaying = owner.audioService != null
						&& (owner.audioService.getPlaylist() == null ||
						(owner.audioService.getPlaylist()
								.isSameAs(owner.playlist)));

				PlaylistListener playlistListener = owner.getPlaylistListener();
				PlaylistSelectListener selectListener = owner.getPlaylistSelectListener();

				Playlist newPlaylist = Audio154691_PlaylistManager.getCurrentPlaylist();
				if (newPlaylist != null) {
					/*
					 * Set up and bind the new playlist instance with our
					 * playlist-related state changes.
					 */
					owner.playlist = newPlaylist;
					owner.playlist.setPlaylistListener(playlistListener);
					owner.playlist.setPlaylistSelectListener(selectListener);

					/*
					 * Bind to the new playlist instance.
					 */
					owner.bindPlaylist(owner.playlist);
					owner.setupListView(owner.getListView());
					owner.updateListSelection();
					if (isPlaying) {
						owner.audioService.setPlaylist(owner.playlist);
						owner.audioService.setCurrentTrack(0);
					}

					owner.updateCacheStatus();
				}

				// Called even when no playlist is available, so the client always leaves its
				// expanding state.
				owner.onPlaylistExpandFinished();
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager.broadcast.PLAYLIST_SAVED"
					.equals(action)) {

			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager.broadcast.ERROR".equals(action)) {
				String status = intent
						.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");
				if (status != null) {
					// valueOf throws IllegalArgumentException for a status string that does not
					// name a PlaylistStatus constant.
					PlaylistStatus statusEnum = PlaylistStatus
							.valueOf(status);
					switch (statusEnum) {
						// Only expand errors end the expanding state; load and save errors get no
						// reaction here.
						case ERROR_EXPANDING:
							owner.onPlaylistExpandFinished();
							break;
						default:
							break;
					}
				}
			}
		}
	}
