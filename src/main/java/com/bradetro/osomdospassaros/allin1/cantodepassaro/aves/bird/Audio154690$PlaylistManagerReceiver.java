/*
 * After a load or an expansion, this receiver takes the manager's static current playlist and
 * keeps the screen's repeat mode and play order. It then rebinds and refreshes the list, and hands
 * the playlist to the player only when the player had none or held the same playlist as before.
 * The end of an expansion, whether successful or ERROR_EXPANDING, calls
 * onPlaylistExpansionFinished, and a failed load calls onPlaylistNotLoaded.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles the playlist manager's broadcasts for the owner.
 */

public class Audio154690$PlaylistManagerReceiver extends BroadcastReceiver {

    final Audio154690 owner;

    public Audio154690$PlaylistManagerReceiver(Audio154690 audio) {
        super();
        this.owner = audio;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
            // Evaluated before owner.playlist is replaced, so the comparison is against the old
            // playlist. A player busy with a different playlist is left alone.
            boolean updatePlayer = owner.audioService != null &&
                    (owner.audioService.getPlaylist() == null ||
                            owner.audioService.getPlaylist().isSameAs(owner.playlist));
            // Read from the owner before the swap so the user's current repeat and play-order
            // choices carry over to the new playlist.
            RepeatMode repeatMode = owner.getRepeatMode();
            PlayOrder playOrder = owner.getPlayOrder();
            Playlist playlist = Audio154690_PlaylistManager.getCurrentPlaylist();
            if (playlist != null) {
                owner.playlist = playlist;
                owner.playlist.setRepeatMode(repeatMode);
                owner.playlist.setPlayOrder(playOrder);
                owner.bindPlaylist(
                        owner.playlist);
                owner.configureListView(
                        owner.getListView());
                owner.refreshListHeader();
                owner.updatePlaylistView();
                if (updatePlayer) {
                    owner.audioService.setPlaylist(owner.playlist);
                    // When the player is switched, playback position restarts at the first track.
                    owner.audioService.setTrackIndex(0);
                }
                Audio154690.checkCurrentTrackExists();
                owner.updateNowPlaying();
                Audio154690.refreshPositionDisplay();

                //check player state
                if (owner.audioService != null) {
                    // A paused player gets its paused display restored after the list has been
                    // rebuilt.
                    if (owner.isAudioServiceBound() &&
                            owner.audioService.getState() == PlayerState.Paused) {
                        owner.showPausedState();
                    }
                }

                owner.updateCacheStatus();
            }
        } else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
            owner.onPlaylistNotLoaded();
        } else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
            // Same player rule as the load branch: switch the player only if it had no playlist or
            // held the old one.
            boolean updatePlayer = owner.audioService != null &&
                    (owner.audioService.getPlaylist() == null ||
                            owner.audioService.getPlaylist().isSameAs(owner.playlist));
            RepeatMode repeatMode = owner.getRepeatMode();
            PlayOrder playOrder = owner.getPlayOrder();
            Playlist playlist = Audio154690_PlaylistManager.getCurrentPlaylist();
            if (playlist != null) {
                owner.playlist = playlist;
                owner.playlist.setRepeatMode(repeatMode);
                owner.playlist.setPlayOrder(playOrder);
                owner.bindPlaylist(
                        owner.playlist);
                owner.configureListView(
                        owner.getListView());
                owner.refreshListHeader();

                if (updatePlayer) {
                    owner.audioService.setPlaylist(owner.playlist);
                    owner.audioService.setTrackIndex(0);
                }
                owner.updateCacheStatus();
            }
            // Runs even when no current playlist was available, so the owner always leaves its
            // expanding state.
            owner.onPlaylistExpansionFinished();
        } else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {
            // nothing to update in list view
        } else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager.broadcast.ERROR".equals(action)) {
            String statusMessage = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");
            if (statusMessage != null) {
                // Only ERROR_EXPANDING acts. A status name that matches no constant makes valueOf
                // throw IllegalArgumentException.
                PlaylistStatus status = PlaylistStatus.valueOf(
                        statusMessage);
                switch (status) {
                    case ERROR_EXPANDING:
                        owner.onPlaylistExpansionFinished();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
