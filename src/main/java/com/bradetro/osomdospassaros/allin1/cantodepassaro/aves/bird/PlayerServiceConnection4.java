package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connects the activity to AudioService. On connect it stores the service, refreshes the display
 * and controls, resumes if the service is paused, and then reconciles playlists. finishConnect
 * runs last in every case. On disconnect only the bound flag is cleared, and the audioService
 * reference stays set.
 */
final class PlayerServiceConnection4 implements ServiceConnection {
    final Audio154699 activity;

    PlayerServiceConnection4(Audio154699 audio) {
        activity = audio;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        activity.audioService = (AudioService) ((ServiceBinder) iBinder).getService();
        activity.serviceBound = true;
        activity.updateDisplay();
        Audio154699.refreshControls();
        if (activity.audioService.getState() == PlayerState.Paused) {
            Audio154699.resumePlayback(activity);
        }
        if (activity.playlist != null && activity.audioService != null) {
            Playlist playlistFromService = activity.audioService.getPlaylist();
            // A service with no playlist, or an empty one, takes the activity's playlist, starts
            // at track 0 and uses the activity's repeat mode.
            if (playlistFromService == null || playlistFromService.size() == 0) {
                activity.audioService.setPlaylist(activity.playlist);
                activity.audioService.setTrackIndex(0);
                activity.audioService.setRepeatMode(Audio154699.getRepeatMode());
            } else if (activity.playlist.isSameAs(playlistFromService)) {
                activity.playlist = playlistFromService;
                activity.audioService.setRepeatMode(Audio154699.getRepeatMode());
                Audio154699.getRepeatMode();
                PlaylistAdapter playlistAdapter = (PlaylistAdapter) activity.getListAdapter();
                if (playlistAdapter != null) {
                    playlistAdapter.setPlaylist(playlistFromService);
                }
            }
            Audio154699.getRepeatMode();
            // Progress updates and blinking restart only when a restore was requested. They also
            // require that the activity had a playlist.
            if (activity.restoreRequested) {
                Audio154699.startProgressUpdates(activity);
                Audio154699.startBlinking(activity);
            }
        }
        Audio154699.finishConnect(activity);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        activity.serviceBound = false;
    }
}
