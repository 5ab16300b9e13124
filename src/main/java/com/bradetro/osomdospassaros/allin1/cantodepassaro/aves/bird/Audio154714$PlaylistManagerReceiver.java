/*
 * Applies playlist manager results to the activity. LOADED and EXPANDED take the playlist from the
 * manager's static current playlist, move the activity's listeners onto it, rebuild the list
 * adapter and selection, and hand it to the audio service when that service has no playlist or the
 * same one. LOADED also refreshes the display, views and seek bar; NOT_LOADED is passed on to the
 * activity; EXPANDED and an ERROR_EXPANDING error dismiss the progress display; SAVED changes
 * nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for playlist manager
 */
public class Audio154714$PlaylistManagerReceiver extends BroadcastReceiver {

    final Audio154714 activity;

    public Audio154714$PlaylistManagerReceiver(Audio154714 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager.broadcast.PLAYLIST_LOADED"
                .equals(action)) {
            // Worked out before activity.playlist is replaced, so the comparison uses the old
            // playlist: true when a service exists and either has no playlist or plays the one the
            // activity was showing.
            boolean playlistInUse = activity.audioService != null
                    && (activity.audioService.getPlaylist() == null
                    || activity.audioService.getPlaylist().isSameAs(activity.playlist));
            PlaylistListener playlistListener = activity.getPlaylistListener();
            PlaylistSelectListener playlistSelectListener = activity.getPlaylistSelectListener();
            Playlist playlist = Audio154714_PlaylistManager.getCurrentPlaylist();
            // A null current playlist skips every update, since the broadcast itself carries only
            // a filename.
            if (playlist != null) {
                activity.playlist = playlist;
                activity.playlist.setPlaylistListener(playlistListener);
                activity.playlist.setPlaylistSelectListener(playlistSelectListener);
                activity.setPlaylistAdapter(activity.playlist);
                activity.onCreateListEventHandler(activity
                        .getListView());
                activity.updateSelection();
                activity.onPlaylistLoaded();
                // The service gets the new playlist and its first track, index 0.
                if (playlistInUse) {
                    activity.audioService.setPlaylist(activity.playlist);
                    activity.audioService.selectTrack(0);
                }
                Audio154714.refreshDisplay();
                activity.updateViews();
                Audio154714.setupSeekBar();
                // The paused look is restored after the views were rebuilt.
                if (activity.audioService != null && activity.isServiceBound()) {
                    if (activity.audioService.getState() == PlayerState.Paused) {
                        activity.showPausedState();
                    }
                }
                activity.updateCacheStatus();
            }
        } else if ("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED"
                .equals(action)) {
            activity.onPlaylistNotLoaded();
        } else if ("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager.broadcast.PLAYLIST_EXPANDED"
                .equals(action)) {
            boolean playlistInUse = activity.audioService != null
                    && (activity.audioService.getPlaylist() == null
                    || activity.audioService.getPlaylist().isSameAs(activity.playlist));
            PlaylistListener playlistListener = activity.getPlaylistListener();
            PlaylistSelectListener playlistSelectListener = activity.getPlaylistSelectListener();
            Playlist playlist = Audio154714_PlaylistManager.getCurrentPlaylist();
            if (playlist != null) {
                activity.playlist = playlist;
                activity.playlist.setPlaylistListener(playlistListener);
                activity.playlist.setPlaylistSelectListener(playlistSelectListener);
                activity.setPlaylistAdapter(activity.playlist);
                activity.onCreateListEventHandler(activity
                        .getListView());
                activity.updateSelection();
                if (playlistInUse) {
                    activity.audioService.setPlaylist(activity.playlist);
                    activity.audioService.selectTrack(0);
                }
                activity.updateCacheStatus();
            }
            // Progress is dismissed even when no playlist was available.
            activity.dismissProgress();
        } else if ("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager.broadcast.PLAYLIST_SAVED"
                .equals(action)) {
        } else if ("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager.broadcast.ERROR"
                .equals(action)) {
            String err =
                    intent
                            .getStringExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");
            // The STATUS extra holds a PlaylistStatus name, and an unknown name makes valueOf
            // throw; only ERROR_EXPANDING leads to any action.
            if (err != null) {
                PlaylistStatus status = PlaylistStatus.valueOf(err);
                switch (status) {
                    case ERROR_EXPANDING:
                        activity.dismissProgress();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
