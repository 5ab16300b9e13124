/*
 * Binds the playback service to Audio154701 and reconciles playlists. After storing the service
 * and reporting a paused state, it adopts the service's non-empty playlist when that playlist
 * matches the screen's. If the service holds no playlist, it hands the screen's playlist to the
 * service, starting at track 0. A service playlist that does not match is left untouched and the
 * service is not retagged. It then restores the track display if a restore was requested, and in
 * every case finishes with onPlaybackServiceReady.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnectionAlt implements ServiceConnection {

    final Audio154701 activity;

    PlaybackServiceConnectionAlt(Audio154701 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        activity.audioService = (AudioService) ((ServiceBinder) service).getService();
        activity.serviceBound = true;
        activity.onAudioServiceBound();

        if (activity.audioService.getState() == PlayerState.Paused) {
            activity.onPlaybackPaused();
        }
        // With no playlist on the screen, syncing and restore are skipped, but the ready callback
        // still runs.
        if (activity.playlist != null && activity.audioService != null) {
            Playlist playlist = activity.audioService.getPlaylist();
            if (playlist != null && playlist.size() != 0) {
                // the service already holds a playlist: take it over when it is this screen's
                if (activity.playlist.isSameAs(playlist)) {
                    // The screen now keeps the service's own Playlist object instead of its equal
                    // one, and the adapter is pointed at that same object.
                    activity.playlist = playlist;
                    activity.audioService.setTag(Audio154701.getTag());
                    PlaylistAdapter adapter = (PlaylistAdapter) activity.getListAdapter();
                    if (adapter != null)
                        adapter.setPlaylist(playlist);
                }
            } else {
                activity.audioService.setPlaylist(activity.playlist);
                activity.audioService.setTrackIndex(0);
                activity.audioService.setTag(Audio154701.getTag());
            }
            if (activity.restoreRequested) {
                activity.showCurrentTrack();
                activity.updatePlayerControls();
            }
        }
        activity.onPlaybackServiceReady();
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        activity.serviceBound = false;
    }

}
