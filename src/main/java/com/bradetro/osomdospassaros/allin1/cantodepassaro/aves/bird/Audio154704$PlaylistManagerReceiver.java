/*
 * Applies playlist-manager broadcasts to the Audio154704 activity. A loaded or expanded playlist
 * is read from Audio154704_PlaylistManager.getCurrentPlaylist(). It replaces the activity's
 * playlist, gets the activity's listeners and is shown in the list. It is also handed to the audio
 * service with track 0 selected, when the service had no playlist or the one the activity showed
 * before. Load failures go to onPlaylistNotLoaded. finishPlaylistUpdate ends an expansion on
 * success and on ERROR_EXPANDING; saves and other errors are ignored.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154704$PlaylistManagerReceiver extends BroadcastReceiver {
        
        final Audio154704 activity;
        
        public Audio154704$PlaylistManagerReceiver(Audio154704 activity) {
            this.activity = activity;
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
                // Playlist loaded: show it, and hand it to the player
                //  if the player was on the previous playlist.
                    boolean hasActivePlaylist = (activity.audioService != null && (activity.audioService.getPlaylist() == null || activity.audioService.getPlaylist().isSameAs(activity.playlist)));
                    PlaylistListener listener = activity.getPlaylistListener();
                    PlaylistSelectListener selectListener = activity.getPlaylistSelectListener();
                    Playlist playlist = Audio154704_PlaylistManager.getCurrentPlaylist();
                    // A null playlist skips every step of this branch, including onPlaylistLoaded
                    // and the cache status refresh.
                    if (playlist != null) {
                        // hasActivePlaylist was computed above against the old activity.playlist,
                        // so this replacement must stay after it. A null service makes the flag
                        // false, which keeps the service calls below from running.
                        activity.playlist = playlist;
                        activity.playlist.setPlaylistListener(listener);
                        activity.playlist.setPlaylistSelectListener(selectListener);
                        activity.showPlaylist(activity.playlist);
                        activity.setupListView(activity.getListView());
                        activity.refreshList();
                        
                        activity.onPlaylistLoaded();
                        
                        if (hasActivePlaylist) {
                            activity.audioService.setPlaylist(activity.playlist);
                            activity.audioService.selectTrack(0);
                        }
                        Audio154704.refreshState();
                        activity.updateViews();
                        Audio154704.refreshPosition();
                        // The paused view is shown only when the service is present and still
                        // bound.
                        if (activity.audioService != null && activity.isServiceBound()) {
                            if (activity.audioService.getState() == PlayerState.Paused) {
                                activity.showPausedState();
                            }
                        }
                        activity.updateCacheStatus(); 
                    }
            }
            else if ("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
                activity.onPlaylistNotLoaded();
            }
            else if ("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
                // Same order as for a load: the check against the old playlist comes before the
                // replacement below.
                boolean hasActivePlaylist = (activity.audioService != null && (activity.audioService.getPlaylist() == null || activity.audioService.getPlaylist().isSameAs(activity.playlist)));
                PlaylistListener listener = activity.getPlaylistListener();
                PlaylistSelectListener selectListener = activity.getPlaylistSelectListener();
                Playlist playlist = Audio154704_PlaylistManager.getCurrentPlaylist();
                if (playlist != null) {
                    activity.playlist = playlist;
                    activity.playlist.setPlaylistListener(listener);
                    activity.playlist.setPlaylistSelectListener(selectListener);
                    activity.showPlaylist(activity.playlist);
                    activity.setupListView(activity.getListView());
                    activity.refreshList();
                    if (hasActivePlaylist) {
                        activity.audioService.setPlaylist(activity.playlist);
                        activity.audioService.selectTrack(0);
                    }
                    activity.updateCacheStatus(); 
                }
                // Runs even when no playlist could be read, so the update always ends.
                activity.finishPlaylistUpdate();
            }
            else if ("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {
                // Nothing to do when a playlist has been saved.
            }
            else if ("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager.broadcast.ERROR".equals(action)) {
                String statusStr = intent.getStringExtra("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");
                if (statusStr != null) {
                    // Only ERROR_EXPANDING is acted on. A STATUS that names no PlaylistStatus
                    // constant makes valueOf throw.
                    PlaylistStatus status = PlaylistStatus.valueOf(statusStr);
                    switch (status) {
                        case ERROR_EXPANDING: {
                            activity.finishPlaylistUpdate();
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }
