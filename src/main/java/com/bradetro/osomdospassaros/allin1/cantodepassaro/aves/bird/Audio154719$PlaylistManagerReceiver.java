/*
 * Applies playlist manager broadcasts to the Audio154719 it holds by taking the playlist from
 * Audio154719_PlaylistManager's static holder, reattaching the service's listeners, rebuilding the
 * list views and, where needed, pointing the player at the new queue. LOADED and EXPANDED follow
 * the same core steps; LOADED also reinitialises the player, track info and seek bar and restores
 * the paused state. Both EXPANDED and an ERROR whose status is ERROR_EXPANDING end by calling
 * onExpandFinished.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154719$PlaylistManagerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
			// Example: if the player has no playlist, or its playlist isSameAs the one the service
			// showed before, the queue is reset to track 0; if audioService is null this stays
			// false, which also protects the setPlaylist call below.
			boolean resetPlayQueue = false;
			if (this.service.audioService != null) {
				if (this.service.audioService.getPlaylist() == null) {
					resetPlayQueue = true;
				} else {
					resetPlayQueue = this.service.audioService.getPlaylist().isSameAs(this.service.playlist);
				}
			}
			final PlaylistListener playlistListener = this.service.getPlaylistListener();
			final PlaylistSelectListener playlistSelectListener = this.service.getPlaylistSelectListener();
			// This relies on the manager filling its static holder before it sends the broadcast.
			final Playlist playlist = Audio154719_PlaylistManager.getCurrentPlaylist();
			if (playlist != null) {
				// The listeners come from the service's own getters, so callbacks reach this
				// screen whichever listeners the incoming playlist carried.
				this.service.playlist = playlist;
				this.service.playlist.setPlaylistListener(playlistListener);
				this.service.playlist.setPlaylistSelectListener(playlistSelectListener);
				this.service.applyPlaylist(this.service.playlist);
				this.service.setupListView(this.service.getListView());
				this.service.updateListAdapter();
				this.service.refreshPlaylistViews();
				if (resetPlayQueue) {
					this.service.audioService.setPlaylist(this.service.playlist);
					this.service.audioService.setTrackIndex(0);
				}
				Audio154719.initPlayer();
				this.service.updateTrackInfo();
				Audio154719.setupSeekBar();
				// Restores the paused display when the player was already paused before the
				// reload.
				if (this.service.audioService != null && this.service.isActive() &&
						this.service.audioService.getState() == PlayerState.Paused) {
					this.service.onPlaybackPaused();
				}
				this.service.updateCacheStatus();
			}
		} else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
			this.service.onPlaylistNotLoaded();
		} else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
			boolean resetPlayQueue = false;
			if (this.service.audioService != null) {
				if (this.service.audioService.getPlaylist() == null) {
					resetPlayQueue = true;
				} else {
					resetPlayQueue = this.service.audioService.getPlaylist().isSameAs(this.service.playlist);
				}
			}
			final PlaylistListener playlistListener = this.service.getPlaylistListener();
			final PlaylistSelectListener playlistSelectListener = this.service.getPlaylistSelectListener();
			final Playlist playlist = Audio154719_PlaylistManager.getCurrentPlaylist();
			if (playlist != null) {
				this.service.playlist = playlist;
				this.service.playlist.setPlaylistListener(playlistListener);
				this.service.playlist.setPlaylistSelectListener(playlistSelectListener);
				this.service.applyPlaylist(this.service.playlist);
				this.service.setupListView(this.service.getListView());
				this.service.updateListAdapter();
				if (resetPlayQueue) {
					this.service.audioService.setPlaylist(this.service.playlist);
					this.service.audioService.setTrackIndex(0);
				}
				this.service.updateCacheStatus();
			}
			// Called even when the holder is empty, so an expand that was started always finishes
			// on the service.
			this.service.onExpandFinished();
		} else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {
			// nothing to do once the playlist is saved
		} else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager.broadcast.ERROR".equals(action)) {
			String statusString = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");
			if (statusString != null) {
				// valueOf throws on a status name outside the enum; only ERROR_EXPANDING needs any
				// handling here.
				PlaylistStatus status = PlaylistStatus.valueOf(statusString);
				switch (status) {
					case ERROR_EXPANDING:
						this.service.onExpandFinished();
						break;
					default:
						break;
				}
			}
		}
	}
	
	public Audio154719$PlaylistManagerReceiver(Audio154719 audio) {
		this.service = audio;
	}
	
	final Audio154719 service;
}
