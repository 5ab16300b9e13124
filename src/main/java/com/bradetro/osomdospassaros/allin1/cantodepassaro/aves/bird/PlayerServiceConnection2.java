/*
 * Connects Audio154692 to the playback service: it stores the service, refreshes the controls,
 * starts blinking when the player is paused, reconciles the playlists and then starts progress
 * updates. An empty service playlist receives the activity's list at track 0, and an equal one
 * replaces the activity's copy. A different, non-empty list is left alone. Disconnect only clears
 * serviceBound.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection2 implements ServiceConnection
{
    final Audio154692 activity;

    PlayerServiceConnection2(Audio154692 audio)
    {
        super();
        activity = audio;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // The binder must be a ServiceBinder; the service is stored first because every later step
        // reads activity.audioService.
        activity.audioService = (AudioService)((ServiceBinder)ibinder).getService();
        activity.serviceBound = true;
        activity.refreshControls();
        Audio154692.logProgressState();
        if (activity.audioService.getState() == PlayerState.Paused)
        {
            Audio154692.startBlink(activity);
        }
        if (activity.playlist != null && activity.audioService != null)
        {
            Playlist playlist = activity.audioService.getPlaylist();
            // Null and zero-size both count as empty; the activity's list is then handed over,
            // starting at index 0.
            if (playlist == null || playlist.size() == 0)
            {
                activity.audioService.setPlaylist(activity.playlist);
                activity.audioService.setTrackIndex(0);
                activity.audioService.setPlayOrder(Audio154692.getPlayOrder());
            } else
            if (activity.playlist.isSameAs(playlist))
            {
                // Taking the service's instance puts the activity and the adapter on the same
                // object the player uses.
                activity.playlist = playlist;
                activity.audioService.setPlayOrder(Audio154692.getPlayOrder());
                Audio154692.getPlayOrder();
                PlaylistAdapter adapter = (PlaylistAdapter)activity.getListAdapter();
                if (adapter != null)
                {
                    adapter.setPlaylist(playlist);
                }
            }
            Audio154692.getPlayOrder();
            // A pending restore resumes the track and refreshes the list only after the playlist
            // has been settled above.
            if (activity.restoreRequested)
            {
                Audio154692.resumeTrack(activity);
                Audio154692.refreshTrackList(activity);
            }
        }
        // Called even when no playlist was reconciled, so progress updates start on every connect.
        Audio154692.startProgressUpdates(activity);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
        activity.serviceBound = false;
    }
}
