package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the player activity to the playback service and reconciles the activity's playlist with
 * the one the service already holds.
 */
final class PlaybackServiceConnection6
        implements ServiceConnection {

    // ----------------------------------------------------------------------
    // Methods

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder binder) {
        activity.audioService = (AudioService)((ServiceBinder)binder).getService();
        activity.serviceBound = true;
        activity.updatePlayerUi();

        // The paused state is restored before playlist handling so the UI reflects a service that
        // was left paused.
        if (activity.audioService.getState() == PlayerState.Paused)
            activity.showPausedState();

        // The audioService null check is redundant after the cast above but keeps the block
        // guarded if the getter order changes.
        if (activity.playlist != null && activity.audioService != null) {
            final Playlist current = activity.audioService.getPlaylist();

            // An empty or absent service playlist is treated the same: the activity's playlist is
            // pushed to the service.
            if (current != null && current.size() != 0) {
                // If the service already holds a playlist matching the
                // activity's one, use the service's instance
                if (activity.playlist.matches(current)) {
                    // Update the current activity playlist to use the
                    // attached playlist
                    activity.playlist = current;

                    // The tag marks which activity owns the service playlist.
                    activity.audioService.setTag(Audio154717.TAG);
                    final PlaylistAdapter adapter_C = (PlaylistAdapter)activity.getListAdapter();
                    if (adapter_C != null)
                        adapter_C.setPlaylist(current);
                }
            } else {
                // Set the playlist on the service and set the index to zero
                activity.audioService.setPlaylist(activity.playlist);
                activity.audioService.setTrackIndex(0);

                activity.audioService.setTag(Audio154717.TAG);
            }

            // Pending actions run only once a playlist is in place, and are cleared afterwards so
            // they run once.
            if (activity.restoreRequested) {
                activity.runPendingAction();
                activity.clearPendingAction();
            }
        }

        activity.onPlayerServiceBound();
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        activity.serviceBound = false;
    }

    // ----------------------------------------------------------------------
    // Fields

    final Audio154717 activity;

    // ----------------------------------------------------------------------
    // Constructors

    PlaybackServiceConnection6(final Audio154717 audio) {
        activity = audio;
    }

}
