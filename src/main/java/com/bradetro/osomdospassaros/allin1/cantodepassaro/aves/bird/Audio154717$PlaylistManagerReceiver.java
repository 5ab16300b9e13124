/*
 * Applies the playlist manager's results to the Audio154717 screen. On loaded or expanded it takes
 * the static current playlist from Audio154716_PlaylistManager, attaches the screen's listeners,
 * shows it and, when playlistChanged holds, hands it to the audio service starting at track 0.
 * Both the expanded broadcast and an ERROR_EXPANDING error end with onExpandFinished, and a saved
 * broadcast does nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154717$PlaylistManagerReceiver extends BroadcastReceiver {

    final Audio154717 service;

    public Audio154717$PlaylistManagerReceiver(Audio154717 service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154717.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
            // Computed before service.playlist is replaced, so it compares the audio service's
            // playlist with the screen's old one; it is true when the service is present and holds
            // no playlist or one that isSameAs the old one, and false when the service is null.
            boolean playlistChanged =
                (service.audioService != null && (service.audioService.getPlaylist() == null || service.audioService.getPlaylist().isSameAs(service.playlist)));

            PlaylistListener listener = service.getPlaylistListener();
            PlaylistSelectListener selectListener = service.getPlaylistSelectListener();
            // Read from the static field because the broadcast carries only the filename, not the
            // playlist.
            Playlist playlist =  Audio154717_PlaylistManager.getCurrentPlaylist();

            if (playlist != null) {
                service.playlist = playlist;
                service.playlist.setPlaylistListener(listener);
                service.playlist.setSelectListener(selectListener);

                service.showPlaylist(service.playlist);
                service.setupListView(service.getListView());

                service.showContent();

                // Settings are reloaded only after a load, not after an expand.
                service.loadSettings();

                if (playlistChanged) {
                    service.audioService.setPlaylist(service.playlist);
                    service.audioService.selectTrack(0);
                }

                Audio154717.notifyPlaybackChanged();
                service.refreshPlayerInfo();
                Audio154717.refreshSeekBar();

                // Restores the paused display when the bound player is paused.
                if (service.audioService != null && service.isAudioServiceBound() &&
                    service.audioService.getState() == PlayerState.Paused) {
                        service.onPlaybackPaused();
                }

                service.updateCacheStatus();
            }
        } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154717.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
            service.handlePlaylistNotLoaded();
        } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154717.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
            boolean playlistChanged =
                (service.audioService != null && (service.audioService.getPlaylist() == null || service.audioService.getPlaylist().isSameAs(service.playlist)));

            PlaylistListener listener = service.getPlaylistListener();
            PlaylistSelectListener selectListener = service.getPlaylistSelectListener();
            Playlist playlist = Audio154717_PlaylistManager.getCurrentPlaylist();

            if (playlist != null) {
                service.playlist = playlist;
                service.playlist.setPlaylistListener(listener);
                service.playlist.setSelectListener(selectListener);
                service.showPlaylist(service.playlist);
                service.setupListView(service.getListView());

                service.showContent();

                if (playlistChanged) {
                    service.audioService.setPlaylist(service.playlist);
                    service.audioService.selectTrack(0);
                }

                service.updateCacheStatus();
            }

            // Called even when no current playlist was found, so the expand is always marked
            // finished.
            service.onExpandFinished();
        } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154717.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {
            // Nothing to do once the playlist is saved
        } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154717.PlaylistManager.broadcast.ERROR".equals(action)) {
            String statusName = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");

            if (statusName != null) {
                // Enum.valueOf throws if the extra is not a PlaylistStatus name.
                PlaylistStatus status = PlaylistStatus.valueOf(statusName);

                // Only ERROR_EXPANDING is acted on; other error statuses are ignored here.
                switch (status) {
                    case ERROR_EXPANDING:
                        service.onExpandFinished();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
