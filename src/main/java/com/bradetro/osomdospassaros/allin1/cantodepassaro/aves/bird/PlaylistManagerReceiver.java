/*
 * Applies playlist-manager broadcasts to the Audio154698 screen. On PLAYLIST_LOADED or
 * PLAYLIST_EXPANDED it takes the playlist from Audio154698_PlaylistManager.getCurrentPlaylist(),
 * attaches the screen's listeners, rebuilds the list and, when the audio service has no playlist
 * or the same one the screen showed, hands it to the service from track 0. PLAYLIST_NOT_LOADED and
 * an ERROR carrying ERROR_EXPANDING are passed on to the screen's callbacks; the other actions are
 * ignored.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PlaylistManagerReceiver extends BroadcastReceiver
{
	final Audio154698 activity;
	
    public PlaylistManagerReceiver(Audio154698  act)
    {
        activity = act;
    }
	
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154698.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action))
        {
        	// Decided before activity.playlist is replaced, so the service's playlist is compared
        	// with the one the screen showed until now; a service holding some other playlist
        	// keeps it.
        	boolean restart = false;

        	if (activity.audioService != null)
            {
                if (activity.audioService.getPlaylist() == null ||
            		activity.audioService.getPlaylist().isSameAs(activity.playlist))
            	{
                    restart = true;
            	}
            }
        
        	PlaylistListener  playlistListener = activity.getPlaylistListener();
        	PlaylistSelectListener playlistSelectListener = activity.getPlaylistSelectListener();
        	Playlist playlist = Audio154698_PlaylistManager.getCurrentPlaylist();
        
                if (playlist != null)
                {
                    activity.playlist = playlist;

                    // The screen's listeners are set on each newly received playlist object before
                    // the list view is built from it.
                    activity.playlist.setPlaylistListener(playlistListener);
                    activity.playlist.setPlaylistSelectListener(playlistSelectListener);

                    activity.setupPlaylist(activity.playlist);
                    activity.setupListView(activity.getListView());
                    activity.refreshPlaylistView();
                    activity.refreshViews();

                     // Set the playlist and start from 0

                    if (restart)
                    {
                        // restart can only be true when audioService was non-null, so the service
                        // exists for these calls.
                        activity.audioService.setPlaylist(activity.playlist);
                        activity.audioService.setCurrentTrack(0);
                    }

                    Audio154698.startUpdating();
                    activity.refreshPlaybackViews();
                    Audio154698.updateSeekBar();

                    // After the playback views are refreshed, a paused player is given the paused
                    // display again.
                    if (activity.audioService != null && activity.isActive())
                    {
                        if (activity.audioService.getState() == PlayerState.Paused)
                        {
                            activity.showPaused();
                        }
                    }

                    activity.updateCacheStatus();
                }
        }
        else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154698.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action))
        {
            activity.onPlaylistNotLoaded();
        }
        else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154698.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action))
        {
            // Same rule as the loaded case: the check runs before activity.playlist is replaced by
            // the expanded one.
            boolean restart = false;

            if (activity.audioService != null)
            {
                if (activity.audioService.getPlaylist() == null ||
                    activity.audioService.getPlaylist().isSameAs(activity.playlist))
                {
                    restart = true;
                }
            }

            PlaylistListener playlistListener = activity.getPlaylistListener();
            PlaylistSelectListener playlistSelectListener = activity.getPlaylistSelectListener();
            Playlist playlist = Audio154698_PlaylistManager.getCurrentPlaylist();

            if (playlist != null)
            {
                activity.playlist = playlist;

                activity.playlist.setPlaylistListener(playlistListener);
                activity.playlist.setPlaylistSelectListener(playlistSelectListener);

                activity.setupPlaylist(activity.playlist);
                activity.setupListView(activity.getListView());
                activity.refreshPlaylistView();

                // Set the playlist and start from 0

                if (restart)
                {
                    activity.audioService.setPlaylist(activity.playlist);
                    activity.audioService.setCurrentTrack(0);
                }

                activity.updateCacheStatus();
            }

            // Called even when getCurrentPlaylist() returned null, so the screen is told the
            // expansion ended either way.
            activity.onExpandFinished();
        }
        else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154698.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action))
        {
            // No action is taken when the playlist is saved
        }
        else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154698.PlaylistManager.broadcast.ERROR".equals(action))
        {
            String statusName = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");

            if (statusName != null)
            {
                // valueOf expects the STATUS extra to name a PlaylistStatus constant.
                PlaylistStatus status = PlaylistStatus.valueOf(statusName);

                switch (status)
                {
                    // Only a failed expansion gets a reply, ending the expansion as
                    // PLAYLIST_EXPANDED does; loading, saving and not-found errors fall to the
                    // empty default.
                    case ERROR_EXPANDING:
                    {
                        activity.onExpandFinished();
                        break;
                    }

                    case ERROR_LOADING:
                    case ERROR_SAVING:
                    case NOT_FOUND:
                    default:
                    {
                        break;
                    }
                }
            }
        }
    }
}
