package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the player activity to the playback service and brings the service's playlist, index and
 * repeat mode into line with the activity once the binder arrives.
 */
final class PlayerServiceConnection4 implements ServiceConnection {
    final PlayerActivity activity;

    PlayerServiceConnection4(PlayerActivity audio) {
        activity = audio;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder is cast to ServiceBinder, so binding any other service through this
        // connection fails with a ClassCastException.
        activity.playerService = (AudioService) ((ServiceBinder) iBinder).getService();
        activity.serviceBound = true;
        activity.updateDisplay();
        PlayerActivity.refreshControls();
        if (activity.playerService.getState() == PlayerState.Paused) {
            PlayerActivity.resumePlayback(activity);
        }
        // The playerService check is redundant after the cast above, yet keeps the sync step from
        // touching a null service.
        if (activity.playlist != null && activity.playerService != null) {
            Playlist playlistFromService = activity.playerService.getPlaylist();
            // An empty or missing service playlist takes the activity's list and restarts at index
            // 0.
            if (playlistFromService == null || playlistFromService.size() == 0) {
                activity.playerService.setPlaylist(activity.playlist);
                activity.playerService.setTrackIndex(0);
                activity.playerService.setRepeatMode(PlayerActivity.getRepeatMode());
            } else if (activity.playlist.differsFrom(playlistFromService)) {
                activity.playlist = playlistFromService;
                activity.playerService.setTrackIndex(0);
                activity.playerService.setRepeatMode(PlayerActivity.getRepeatMode());
                PlayerActivity.getRepeatMode();
                PlaylistAdapter playlistAdapter = (PlaylistAdapter) activity.getListAdapter();
                if (playlistAdapter != null) {
                    playlistAdapter.setPlaylist(playlistFromService);
                }
            }
            PlayerActivity.getRepeatMode();
            if (activity.pendingResume) {
                PlayerActivity.startProgressUpdates(activity);
                PlayerActivity.startBlinking(activity);
            }
        }
        // Runs on every connect, whether or not a playlist existed.
        PlayerActivity.finishConnect(activity);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Only the flag is cleared; playerService keeps its last reference after an unexpected
        // disconnect.
        activity.serviceBound = false;
    }
}
