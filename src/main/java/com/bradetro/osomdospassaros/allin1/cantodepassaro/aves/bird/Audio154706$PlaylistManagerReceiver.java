/*
 * Applies the playlist manager's results to the activity. For a loaded or expanded playlist it
 * takes the shared playlist from getCurrentPlaylist, moves the activity's listeners onto it and
 * rebinds the list. When the service has no playlist or was on the old one, it points the audio
 * service at the new one from track 0. A failed load goes to onPlaylistNotLoaded, and of the
 * errors only ERROR_EXPANDING refreshes the playlist view.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154706$PlaylistManagerReceiver extends BroadcastReceiver {
    final Audio154706 activity;

    public Audio154706$PlaylistManagerReceiver(final Audio154706 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
            // Computed before activity.playlist is replaced, so it compares the service's playlist
            // with the one being swapped out; it is false whenever the service is null.
            boolean resetPlayer =
                    (activity.audioService != null) &&
                            ((activity.audioService.getPlaylist() == null) ||
                                    (activity.audioService.getPlaylist().matches(activity.playlist)));

            // Fetched before the swap so the new playlist gets the same callbacks.
            PlaylistListener listener = activity.getPlaylistListener();
            PlaylistSelectListener selectListener = activity.getPlaylistSelectListener();

            final Playlist updatedPlaylist = Audio154706_PlaylistManager
                    .getCurrentPlaylist();

            if (updatedPlaylist != null) {
                activity.playlist = updatedPlaylist;

                // Attach the listeners to the new playlist
                activity.playlist.setListener(listener);

                activity.playlist.setSelectListener(selectListener);

                activity.bindPlaylist(activity.playlist);

                activity.setupListView(activity.getListView());

                Audio154706.access$7100(activity);

                activity.updateTitle();

                if (resetPlayer) {
                    // Point the player at the new playlist
                    activity.audioService.setPlaylist(
                            activity.playlist);

                    // Start again from the first track
                    activity.audioService.setTrackIndex(0);
                }

                Audio154706.access$3300();
                activity.refreshPlaybackViews();

                Audio154706.access$4000();

                // A paused player gets onPlaybackPaused again so the rebuilt views show the paused
                // state.
                if ((activity.audioService != null) &&
                        activity.isServiceRunning() &&
                        (activity.audioService.getState() == PlayerState.Paused)) {
                    activity.onPlaybackPaused();
                }

                activity.updateCacheStatus();
            }
        } else if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
            activity.onPlaylistNotLoaded();
        } else if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
            // Same swap as for a loaded playlist, without the title update, the playback view
            // refresh and the paused check.
            boolean resetPlayer =
                    (activity.audioService != null) &&
                            ((activity.audioService.getPlaylist() == null) ||
                                    (activity.audioService.getPlaylist().matches(activity.playlist)));

            PlaylistListener listener = activity.getPlaylistListener();
            PlaylistSelectListener selectListener = activity.getPlaylistSelectListener();

            final Playlist updatedPlaylist = Audio154706_PlaylistManager
                    .getCurrentPlaylist();

            if (updatedPlaylist != null) {
                activity.playlist = updatedPlaylist;

                // Attach the listeners to the new playlist
                activity.playlist.setListener(listener);

                activity.playlist.setSelectListener(selectListener);

                activity.bindPlaylist(activity.playlist);

                activity.setupListView(activity.getListView());

                Audio154706.access$7100(activity);

                if (resetPlayer) {
                    // Point the player at the new playlist
                    activity.audioService.setPlaylist(
                            activity.playlist);

                    // Start again from the first track
                    activity.audioService.setTrackIndex(0);
                }

                activity.updateCacheStatus();
            }

            // Runs even when no playlist was available, so every expand broadcast refreshes the
            // view.
            activity.refreshPlaylistView();
        } else if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {
            // no op
        } else if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager.broadcast.ERROR".equals(action)) {
            final String status =
                    intent.getStringExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");

            if (status != null) {
                // valueOf throws if STATUS holds a name that is not a PlaylistStatus; a missing
                // extra is skipped above.
                switch (PlaylistStatus.valueOf(status)) {
                    case ERROR_EXPANDING:
                        activity.refreshPlaylistView();
                        break;

                    default:
                        // no op
                        break;
                }
            }
        }
    }
}
