/*
 * Applies playlist-manager broadcasts to the owning Audio154716 screen. On a loaded or expanded
 * broadcast it takes the manager's static current playlist, attaches the owner's listeners and
 * rebinds the list view. It also hands the playlist to the player service and selects track 0 when
 * the service has no playlist or the same one. An ERROR whose status is ERROR_EXPANDING ends the
 * owner's expand, and a not-loaded broadcast goes to onPlaylistNotLoaded.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154716$PlaylistManagerReceiver
        extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        boolean updatePlayer = true;
        String action = intent.getAction();
        if("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154716.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action))
        {
            // The player is left alone when there is no service, or when the service already holds
            // a playlist other than the one shown. For example, a null service gives false, and a
            // service with a null playlist gives true.
            if(owner.audioService == null || owner.audioService.getPlaylist() != null && !owner.audioService.getPlaylist().isSameAs(owner.playlist))
                updatePlayer = false;
            else
                updatePlayer = true;
            PlaylistListener playlistlistener = owner.getPlaylistListener();
            PlaylistSelectListener playlistselectlistener = owner.getPlaylistSelectListener();
            // The intent carries no playlist; it is read from the manager's static field instead.
            Playlist playlist = Audio154716_PlaylistManager.getCurrentPlaylist();
            if(playlist != null)
            {
                owner.playlist = playlist;
                // Listeners are fetched from the owner before owner.playlist is replaced, then set
                // on the new object.
                owner.playlist.setPlaylistListener(playlistlistener);
                owner.playlist.setPlaylistSelectListener(playlistselectlistener);
                owner.bindPlaylist(owner.playlist);
                owner.setupListView(owner.getListView());
                Audio154716.access$7100(owner);
                owner.onPlaylistLoaded();
                if(updatePlayer)
                {
                    // updatePlayer is true only when audioService was non-null in the check above.
                    owner.audioService.setPlaylist(owner.playlist);
                    owner.audioService.selectTrack(0);
                }
                Audio154716.access$3300();
                owner.refreshPlayerViews();
                Audio154716.access$4000();
                // Reapplies the paused UI after the refresh when the service is paused.
                if(owner.audioService != null && owner.isServiceBound() && owner.audioService.getState() == PlayerState.Paused)
                    owner.onPlaybackPaused();
                owner.updateCacheStatus();
            }
        } else
        if("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154716.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action))
            owner.onPlaylistNotLoaded();
        else
        if("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154716.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action))
        {
            if(owner.audioService == null || owner.audioService.getPlaylist() != null && !owner.audioService.getPlaylist().isSameAs(owner.playlist))
                updatePlayer = false;
            else
                updatePlayer = true;
            PlaylistListener playlistlistener1 = owner.getPlaylistListener();
            PlaylistSelectListener playlistselectlistener1 = owner.getPlaylistSelectListener();
            Playlist playlist1 = Audio154716_PlaylistManager.getCurrentPlaylist();
            if(playlist1 != null)
            {
                owner.playlist = playlist1;
                owner.playlist.setPlaylistListener(playlistlistener1);
                owner.playlist.setPlaylistSelectListener(playlistselectlistener1);
                owner.bindPlaylist(owner.playlist);
                owner.setupListView(owner.getListView());
                Audio154716.access$7100(owner);
                if(updatePlayer)
                {
                    owner.audioService.setPlaylist(owner.playlist);
                    owner.audioService.selectTrack(0);
                }
                owner.updateCacheStatus();
            }
            // Called whether or not a playlist was available, so the owner leaves its expanding
            // state either way.
            owner.onExpandFinished();
        } else
        if("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154716.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action));
        // This test stands outside the chain above, so it runs for every action.
        if("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154716.PlaylistManager.broadcast.ERROR".equals(action))
        {
            String statusName = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");
            if(statusName != null)
            {
                // valueOf throws for a name that matches no PlaylistStatus constant. Only
                // ERROR_EXPANDING is handled, so an expand ends the same way on an error as on
                // success.
                PlaylistStatus playlistStatus = PlaylistStatus.valueOf(statusName);
                switch(playlistStatus)
                {
                    default:
                        break;

                    case ERROR_EXPANDING:
                        owner.onExpandFinished();
                        break;
                }
            }
        }
    }

    /**
     * Final, and assigned once in the constructor.
     */
    final Audio154716 owner;

    public Audio154716$PlaylistManagerReceiver(Audio154716 audio154716)
    {
        super();
        owner = audio154716;
    }
}
