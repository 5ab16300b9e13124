/*
 * On binding, stores the player service on Audio158740, refreshes the controls and progress, and
 * shows the paused state when needed. It then reconciles the playlists and finishes with
 * finishConnect.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * ServiceConnection for the AudioService binding. Syncs the playlist
 * between the activity and the service and restores the play modes
 * when requested.
 */
final class PlayerServiceConnection5 implements ServiceConnection {

    private final Audio158740 audio;

    PlayerServiceConnection5(Audio158740 a) {
        audio = a;
    }

    @Override
    public final void onServiceConnected(ComponentName cn, IBinder binder) {
        ServiceBinder svcBinder = (ServiceBinder) binder;
        audio.audioService = (AudioService) svcBinder.getService();
        audio.serviceBound = true;
        audio.updatePlayerControls();
        Audio158740.updateProgressDisplay();
        if (audio.audioService.getState() == PlayerState.Paused)
            Audio158740.showPausedState(audio);
        if (audio.playlist != null && audio.audioService != null) {
            Playlist list = audio.audioService.getPlaylist();
            // A null or empty service list means nothing is loaded there, so the activity's list
            // is pushed with its current index set to 0.
            if (list == null || list.size() == 0) {
                audio.audioService.setPlaylist(audio.playlist);
                audio.audioService.setCurrentIndex(0);
                audio.audioService.setPlayOrder(Audio158740.currentPlayOrder());
            } else if (audio.playlist.isSameAs(list)) {
                // On a match, the activity and the adapter adopt the service's instance, so all
                // three share it; a different non-empty list is left alone.
                audio.playlist = list;
                audio.audioService.setPlayOrder(Audio158740.currentPlayOrder());
                Audio158740.currentPlayOrder();
                PlaylistAdapter adapter = (PlaylistAdapter) audio.getListAdapter();
                if (adapter != null)
                    adapter.setPlaylist(list);
            }
            Audio158740.currentPlayOrder();
            // Shuffle and repeat are restored only when restoreRequested is set and the activity
            // has a playlist.
            if (audio.restoreRequested) {
                Audio158740.restoreShuffle(audio);
                Audio158740.restoreRepeat(audio);
            }
        }
        Audio158740.finishConnect(audio);
    }

    @Override
    public final void onServiceDisconnected(ComponentName cn) {
        // Only the flag is cleared; audioService still holds its reference.
        audio.serviceBound = false;
    }
}
