/*
 * Reacts to playlist manager broadcasts on behalf of owner. A loaded or expanded result takes the
 * playlist from the static getCurrentPlaylist, attaches owner's listeners and rebinds the list.
 * When the player's playlist is absent or matches owner's previous one, it gives the player the
 * new playlist starting at track 0. A load also refreshes track info, progress and paused state;
 * an expand always ends with onExpandingFinished. Among the error statuses only ERROR_EXPANDING is
 * acted on.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * UI broadcast receiver (from playlist manager)
 */
public class Audio154703$PlaylistManagerReceiver extends BroadcastReceiver {

    final Audio154703 owner;

    public Audio154703$PlaylistManagerReceiver(Audio154703 owner) { this.owner = owner; }

    @Override public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {

            // only hand the new playlist to the player if it has none or still matches the old one

            boolean shouldRestoreState = ((owner.audioService != null) && ((owner.audioService.getPlaylist() == null) || (owner.audioService.getPlaylist().matches(owner.playlist))));

            PlaylistListener listener = owner.getPlaylistListener();
            PlaylistSelectListener selectListener = owner.getPlaylistSelectListener();

            // fetch current playlist

            Playlist playlist = Audio154703_PlaylistManager.getCurrentPlaylist();

            // A null current playlist skips every update, including the cache status refresh.
            if (playlist != null) {

                // Replaced only after shouldRestoreState was computed, so that test compares the
                // player's playlist with the one owner showed before this broadcast.
                owner.playlist = playlist;

                // set callbacks

                owner.playlist.setPlaylistListener(listener);
                owner.playlist.setSelectListener(selectListener);

                owner.setAdapterPlaylist(owner.playlist);

                owner.setupListView(owner.getListView());

                owner.refreshList();
                owner.onPlaylistLoaded();

                if (shouldRestoreState) { // change player's current playlist and select first item

                    owner.audioService.setPlaylist(owner.playlist);
                    // Starts the player at the first track of the new playlist, so the track it
                    // was on before is not kept.
                    owner.audioService.setTrackIndex(0);

                }

                Audio154703.toggleProxImage();

                owner.updateTrackInfo(); // make sure track info is updated

                Audio154703.updateProgress();

                // The player state is checked only while owner reports the service as bound.
                if ((owner.audioService != null) && owner.isServiceBound() && (owner.audioService.getState() == PlayerState.Paused)) {

                    owner.showPaused();

                }

                owner.updateCacheStatus();

            }

        } else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {

            owner.onPlaylistNotLoaded();

        } else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {

            // only hand the new playlist to the player if it has none or still matches the old one

            boolean shouldRestoreState = ((owner.audioService != null) && ((owner.audioService.getPlaylist() == null) || (owner.audioService.getPlaylist().matches(owner.playlist))));

            PlaylistListener listener = owner.getPlaylistListener();
            PlaylistSelectListener selectListener = owner.getPlaylistSelectListener();

            // fetch current playlist

            Playlist playlist = Audio154703_PlaylistManager.getCurrentPlaylist();

            if (playlist != null) {

                // As in the loaded branch, shouldRestoreState was computed against the playlist
                // owner held before this assignment.
                owner.playlist = playlist;

                // set callbacks

                owner.playlist.setPlaylistListener(listener);
                owner.playlist.setSelectListener(selectListener);

                owner.setAdapterPlaylist(owner.playlist);

                owner.setupListView(owner.getListView());

                owner.refreshList();

                if (shouldRestoreState) { // change player's current playlist and select first item

                    owner.audioService.setPlaylist(owner.playlist);
                    owner.audioService.setTrackIndex(0);

                }

                owner.updateCacheStatus();

            }

            // Called whether or not a playlist was available, so the expanding state on owner is
            // always ended.
            owner.onExpandingFinished();

        } else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {

        } else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager.broadcast.ERROR".equals(action)) {

            String statusString = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");

            if (statusString != null) {

                // valueOf throws on any status name that is not a PlaylistStatus constant.
                PlaylistStatus status = PlaylistStatus.valueOf(statusString);

                switch(status) {

                    // An expand error must end the expanding state, which PLAYLIST_EXPANDED would
                    // otherwise end through onExpandingFinished.
                    case ERROR_EXPANDING: {

                        owner.onExpandingFinished();

                        break;
                    }
                    default:

                        break;

                }

            }

        }

    } // end onReceive

}
