/*
 * Applies playlist-manager results to the Audio154689 screen. On a loaded or expanded broadcast it
 * takes the playlist from Audio154689_PlaylistManager.getCurrentPlaylist instead of from the
 * intent. It reattaches the screen's listeners, rebinds the list, and gives the playlist to the
 * audio service when the service has none or holds the playlist being replaced. A not-loaded
 * broadcast shows a load error, and an error broadcast with status ERROR_EXPANDING calls
 * onExpandFinished.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This BroadcastReceiver handles messages from PlaylistManager about playlist loading,
 * expanding and saving.
 */
public class Audio154689$PlaylistManagerReceiver extends BroadcastReceiver {
        /**
         * The screen whose playlist and audioService fields are read and replaced here.
         */
        final Audio154689 audio;

		public Audio154689$PlaylistManagerReceiver(Audio154689 audio) {
			super();
			this.audio = audio;
		}

		@Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
            	// take over the playlist held by the playlist manager
            	boolean needsToPlay = audio.audioService != null
            			&& (audio.audioService.getPlaylist() == null || audio.audioService.getPlaylist().isSameAs(
            					audio.playlist));
            	// needsToPlay, computed above, compares against the old audio.playlist, so it must
            	// be taken before the swap below. The listeners read here are attached to the new
            	// playlist so its events reach the same handlers.
            	PlaylistListener playlistListener = audio.getPlaylistListener();
            	PlaylistSelectListener playlistSelectListener = audio
            			.getPlaylistSelectListener();
            	Playlist newPlaylist = Audio154689_PlaylistManager.getCurrentPlaylist();
            	// If the current playlist is null, every update in this branch is skipped.
            	if (newPlaylist != null) {
            		audio.playlist = newPlaylist;
            		audio.playlist.setPlaylistListener(playlistListener);
            		audio.playlist.setPlaylistSelectListener(playlistSelectListener);
                	audio.setAdapterPlaylist(audio.playlist);
                	audio.registerListView(audio.getListView());
                	audio.refreshListState();
                    audio.onPlaylistLoaded();
            		if (needsToPlay) {
            			// hand the new playlist to the player, starting at the first track
            			audio.audioService.setPlaylist(audio.playlist);
            			// Playback restarts at track 0 of the new playlist.
            			audio.audioService.setTrackIndex(0);
            		}
                	
                	// After the swap, the playback views and position are refreshed, and a paused
                	// service restores the paused display while the UI is active.
                	Audio154689.notifyPlaybackChange();
                	audio.refreshPlaybackViews();
                	Audio154689.updatePositionDisplay();
                	if (audio.audioService != null
                			&& audio.isUiActive()
                			&& audio.audioService.getState() == PlayerState.Paused) {
                		audio.showPausedState();
                	}
                	audio.updateCacheStatus();
            	}
        	} else if ("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
        		// notify user the playlist failed to load
        		audio.showLoadError();
        	} else if ("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
            	// take over the playlist held by the playlist manager
            	boolean needsToPlay = audio.audioService != null
            			&& (audio.audioService.getPlaylist() == null || audio.audioService.getPlaylist().isSameAs(
            					audio.playlist));
            	PlaylistListener playlistListener = audio.getPlaylistListener();
            	PlaylistSelectListener playlistSelectListener = audio
            			.getPlaylistSelectListener();
            	// Same takeover as for a load, except that no playback or position refresh
            	// follows.
            	Playlist newPlaylist = Audio154689_PlaylistManager.getCurrentPlaylist();
            	if (newPlaylist != null) {
            		audio.playlist = newPlaylist;
            		audio.playlist.setPlaylistListener(playlistListener);
            		audio.playlist.setPlaylistSelectListener(playlistSelectListener);
                	audio.setAdapterPlaylist(audio.playlist);
                	audio.registerListView(audio.getListView());
                	audio.refreshListState();
            		if (needsToPlay) {
            			// hand the new playlist to the player, starting at the first track
            			audio.audioService.setPlaylist(audio.playlist);
            			audio.audioService.setTrackIndex(0);
            		}
                	
                	audio.updateCacheStatus();
            	}
            	// Called even when no playlist was published, so this broadcast always ends the
            	// expand on the screen.
            	audio.onExpandFinished();
            } else if ("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {
            	// nothing to do once the playlist is saved
            } else if ("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager.broadcast.ERROR".equals(action)) {
            	// get status and notify user of error
            	String statusTag = intent.getStringExtra("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS"); 
            	if (statusTag != null) {
            		// valueOf throws IllegalArgumentException for a status name it does not know.
            		PlaylistStatus status = PlaylistStatus.valueOf(
            				statusTag);
            		switch (status) {
					// Only ERROR_EXPANDING is handled, by calling onExpandFinished just as a
					// successful expand does. Other error statuses are ignored.
					case ERROR_EXPANDING:
						audio.onExpandFinished();
						break;
					default:
						break;
            		}
            	}
            	
            } 
        }

    }
