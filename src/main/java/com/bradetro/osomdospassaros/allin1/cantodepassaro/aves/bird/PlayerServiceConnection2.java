package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binding order matters: the service is stored and flagged bound before controls refresh.
 */
final class PlayerServiceConnection2 implements ServiceConnection
{
    final PlayerActivity2 activity;

    PlayerServiceConnection2(PlayerActivity2 audio)
    {
        super();
        activity = audio;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        activity.playerService = (AudioService)((ServiceBinder)ibinder).getService();
        activity.serviceBound = true;
        activity.refreshControls();
        PlayerActivity2.logProgressState();
        // A paused player starts the blink on connect.
        if (activity.playerService.getState() == PlayerState.Paused)
        {
            PlayerActivity2.startBlink(activity);
        }
        if (activity.playlist != null && activity.playerService != null)
        {
            Playlist playlist = activity.playerService.getPlaylist();
            // An empty or missing service list takes this activity's playlist from track 0.
            if (playlist == null || playlist.getCount() == 0)
            {
                activity.playerService.setPlaylist(activity.playlist);
                activity.playerService.setTrackIndex(0);
                activity.playerService.setPlayOrder(PlayerActivity2.getPlayOrder());
            } else
            if (activity.playlist.hasSameTracks(playlist))
            {
                activity.playlist = playlist;
                activity.playerService.setTrackIndex(0);
                activity.playerService.setPlayOrder(PlayerActivity2.getPlayOrder());
                PlayerActivity2.getPlayOrder();
                PlaylistAdapter adapter = (PlaylistAdapter)activity.getListAdapter();
                if (adapter != null)
                {
                    adapter.setPlaylist(playlist);
                }
            }
            PlayerActivity2.getPlayOrder();
            // Resume runs only after the playlist has been matched, so it plays the right list.
            if (activity.resumeAfterBind)
            {
                PlayerActivity2.resumeTrack(activity);
                PlayerActivity2.refreshTrackList(activity);
            }
        }
        // Progress updates start whether or not a playlist was handed over.
        PlayerActivity2.startProgressUpdates(activity);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
        // Only the flag is cleared; playerService keeps its old reference.
        activity.serviceBound = false;
    }
}
