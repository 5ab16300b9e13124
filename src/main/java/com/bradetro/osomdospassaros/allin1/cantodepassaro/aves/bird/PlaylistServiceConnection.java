package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the audio service for Audio154690 and matches its playlist with the one in the activity.
 */
final class PlaylistServiceConnection implements ServiceConnection {
    PlaylistServiceConnection(Audio154690 activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.audioService = (AudioService) ((ServiceBinder) service).getService();
        this.activity.serviceBound = true;
        this.activity.refreshControls();
        Audio154690.access$4000();
        // Check whether the service is already paused on a track.
        if (this.activity.audioService.getState() == PlayerState.Paused) {
            this.activity.onPlaybackPaused();
        }
        if (null != this.activity.playlist && null != this.activity.audioService) {
            final Playlist playlist = this.activity.audioService.getPlaylist();
            // An empty or missing service playlist is replaced with the activity's playlist, and
            // playback starts at index 0.
            if (null == playlist || playlist.size() == 0) {
                // The service has either no playlist set yet or one with no items - in either case there's no choice but to use
                // ours.
                this.activity.audioService.setPlaylist(this.activity.playlist);
                this.activity.audioService.setCurrentIndex(0);
                this.activity.audioService.setPlayOrder(Audio154690.getPlayOrder());
            } else {
                // If both playlists are the same, this activity takes over the service's playlist.
                if (this.activity.playlist.hasSameId(playlist)) {
                    this.activity.playlist = playlist;
                    this.activity.audioService.setPlayOrder(Audio154690.getPlayOrder());
                    Audio154690.getPlayOrder();

                    final PlaylistAdapter adapter = (PlaylistAdapter) this.activity.getListAdapter();
                    if (null != adapter) {
                        adapter.setPlaylist(playlist);
                    }
                }
            }
            Audio154690.getPlayOrder();
            // The returning-to-app steps run only when the activity has a playlist.
            if (this.activity.restoreRequested) {
                this.activity.restoreSelection();
                this.activity.restoreScroll();
            }
        }
        // This runs on every connection, whether or not a playlist exists.
        Audio154690.access$7100(this.activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.serviceBound = false;
    }

    final Audio154690 activity;
}
