/*
 * Service connection that binds the AudioService to the activity and reconciles the playlists the
 * two hold. On connect it stores the service and refreshes the controls and the paused view. It
 * then either hands the activity's playlist to an empty service or adopts the service's playlist
 * when the two match, and starts any pending playback before finishConnect. On disconnect only the
 * bound flag is cleared, so the service field keeps its last value.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnection2 implements ServiceConnection {
    final Audio154702 audio;

    PlaybackServiceConnection2(Audio154702 activity) {
        this.audio = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        this.audio.audioService = (AudioService) ((ServiceBinder) service).getService();
        this.audio.serviceBound = true;
        this.audio.updatePlaybackControls();
        Audio154702.refreshPlayerState();
        if (this.audio.audioService.getState() == PlayerState.Paused) {
            this.audio.showPausedState();
        }
        // A missing or empty service playlist receives the activity's playlist, starting at the
        // first track with the activity's play order.
        if (this.audio.playlist != null && this.audio.audioService != null) {
            Playlist audioPlaylist = this.audio.audioService.getPlaylist();
            if (audioPlaylist == null || audioPlaylist.size() == 0) {
                this.audio.audioService.setPlaylist(this.audio.playlist);
                this.audio.audioService.setTrackIndex(0);
                this.audio.audioService.setPlayOrder(Audio154702.getPlaybackMode());
            } else if (this.audio.playlist.matches(audioPlaylist)) {
                this.audio.playlist = audioPlaylist;
                this.audio.audioService.setPlayOrder(Audio154702.getPlaybackMode());
                Audio154702.getPlaybackMode();
                PlaylistAdapter layoutServiceAdapter = (PlaylistAdapter) this.audio.getListAdapter();
                if (layoutServiceAdapter != null) {
                    layoutServiceAdapter.setPlaylist(audioPlaylist);
                }
            }
            Audio154702.getPlaybackMode();
            // Pending playback starts only when the activity has a playlist, and the request is
            // cleared once it has started.
            if (this.audio.restoreRequested) {
                this.audio.startPendingPlayback();
                this.audio.clearPendingPlayback();
            }
        }
        this.audio.finishConnect();
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        this.audio.serviceBound = false;
    }
}
