/*
 * Reacts to playlist manager broadcasts by taking the shared current playlist from
 * Audio154707_PlaylistManager, keeping the activity's repeat mode and play order on it, and
 * binding it into the list view. It also hands the playlist to the audio service when the
 * service's own playlist matches. LOADED and EXPANDED follow the same steps. NOT_LOADED and an
 * ERROR carrying ERROR_EXPANDING call the activity's callbacks, and SAVED is ignored.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154707$PlaylistManagerReceiver extends BroadcastReceiver {
    final Audio154707 activity;

    public Audio154707$PlaylistManagerReceiver(Audio154707 audio154707) {
        this.activity = audio154707;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        boolean matching;
        String action = intent.getAction();
        if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
            // This is computed before activity.playlist is replaced, so it compares against the
            // old playlist. A null service gives false. A service with no playlist, or with one
            // isSameAs the old playlist, gives true. A different playlist gives false.
            matching = (this.activity.audioService == null || this.activity.audioService.getPlaylist() != null && !this.activity.audioService.getPlaylist().isSameAs(this.activity.playlist)) ? false : true;
            // These are read from the activity before the playlist is swapped and applied again
            // after, so the user's choices survive a reload.
            RepeatMode repeatMode = this.activity.getRepeatMode();
            PlayOrder playOrder = this.activity.getPlayOrder();
            Playlist currentPlaylist = Audio154707_PlaylistManager.getCurrentPlaylist();
            if (currentPlaylist != null) {
                // This is the same object that the static field holds, so setting the modes here
                // changes the manager's copy too.
                this.activity.playlist = currentPlaylist;
                this.activity.playlist.setRepeatMode(repeatMode);
                this.activity.playlist.setPlayOrder(playOrder);
                this.activity.bindPlaylist(this.activity.playlist);
                this.activity.setupListView(this.activity.getListView());
                Audio154707.access$7100(this.activity);
                this.activity.onPlaylistLoaded();
                if (matching) {
                    // Only a matching service gets the new playlist, and it starts again at track
                    // 0.
                    this.activity.audioService.setPlaylist(this.activity.playlist);
                    this.activity.audioService.setTrackIndex(0);
                }
                Audio154707.access$3300();
                this.activity.refreshPlaybackViews();
                Audio154707.access$4000();
                // A service that was paused has its paused view restored after the refresh.
                if (this.activity.audioService != null && this.activity.isServiceBound() && this.activity.audioService.getState() == PlayerState.Paused) {
                    this.activity.onPlaybackPaused();
                }
                this.activity.updateCacheStatus();
            }
        } else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
            this.activity.onPlaylistNotLoaded();
        } else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
            matching = (this.activity.audioService == null || this.activity.audioService.getPlaylist() != null && !this.activity.audioService.getPlaylist().isSameAs(this.activity.playlist)) ? false : true;
            RepeatMode repeatMode = this.activity.getRepeatMode();
            PlayOrder playOrder = this.activity.getPlayOrder();
            Playlist currentPlaylist = Audio154707_PlaylistManager.getCurrentPlaylist();
            if (currentPlaylist != null) {
                this.activity.playlist = currentPlaylist;
                this.activity.playlist.setRepeatMode(repeatMode);
                this.activity.playlist.setPlayOrder(playOrder);
                this.activity.bindPlaylist(this.activity.playlist);
                this.activity.setupListView(this.activity.getListView());
                Audio154707.access$7100(this.activity);
                if (matching) {
                    this.activity.audioService.setPlaylist(this.activity.playlist);
                    this.activity.audioService.setTrackIndex(0);
                }
                this.activity.updateCacheStatus();
            }
            // onExpandFinished runs even when there is no current playlist, so the activity always
            // hears that the expand ended.
            this.activity.onExpandFinished();
        } else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {
        } else {
            if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager.broadcast.ERROR".equals(action)) {
                String stringExtra = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");
                if (stringExtra != null) {
                    // valueOf throws for a name that is not a PlaylistStatus constant. Of all the
                    // statuses, only ERROR_EXPANDING produces a reaction.
                    PlaylistStatus status = PlaylistStatus.valueOf(stringExtra);
                    switch (status) {
                        case ERROR_EXPANDING:
                            this.activity.onExpandFinished();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
