/*
 * Rebuilds the player's playlist view when its playlist manager reports a result through
 * broadcasts. After a load or an expansion, it takes the list from
 * Audio154702_PlaylistManager.getCurrentPlaylist, attaches new listeners, binds the list to the
 * player and its list view, and may hand it to the audio service. A list that could not be loaded
 * starts an expansion instead. Both a finished expansion and a failed one end with
 * finishExpanding.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154702$PlaylistManagerReceiver
    extends BroadcastReceiver
{
    final Audio154702 player;

    public Audio154702$PlaylistManagerReceiver(Audio154702 player)
    {
        super();
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action))
        {
            boolean flag = false;
            // Worked out before player.playlist is replaced, so it compares the service's playlist
            // with the old one. The service gets the new list only if it had none or was using the
            // list being replaced.
            if(player.audioService != null && (player.audioService.getPlaylist() == null || player.audioService.getPlaylist().isSameAs(player.playlist)))
                flag = true;
            // New listener objects are made for each broadcast and attached before binding.
            PlaylistListener playlistListener = player.createPlaylistListener();
            PlaylistSelectListener selectListener = player.createSelectListener();
            Playlist playlist = Audio154702_PlaylistManager.getCurrentPlaylist();
            // With no current playlist, nothing on screen changes after a load.
            if(playlist != null)
            {
                player.playlist = playlist;
                player.playlist.setPlaylistListener(playlistListener);
                player.playlist.setSelectListener(selectListener);
                player.bindPlaylist(player.playlist);
                player.setupListView(player.getListView());
                Audio154702.access$7100(player);
                player.updateSelection();
                if(flag)
                {
                    player.audioService.setPlaylist(player.playlist);
                    // Restarts the service at the first track of the new list.
                    player.audioService.selectTrack(0);
                }
                Audio154702.access$3300();
                player.updateButtons();
                Audio154702.access$4000();
                // Restores the paused display when the bound service is paused.
                if(player.audioService != null && player.isServiceBound() && player.audioService.getState() == PlayerState.Paused)
                    player.onPlaybackPaused();
                player.updateCacheStatus();
            }
        } else
        if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action))
            player.expandPlaylist();
        else
        if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action))
        {
            boolean flag1 = false;
            if(player.audioService != null && (player.audioService.getPlaylist() == null || player.audioService.getPlaylist().isSameAs(player.playlist)))
                flag1 = true;
            PlaylistListener playlistListener = player.createPlaylistListener();
            PlaylistSelectListener selectListener = player.createSelectListener();
            Playlist playlist2 = Audio154702_PlaylistManager.getCurrentPlaylist();
            if(playlist2 != null)
            {
                player.playlist = playlist2;
                player.playlist.setPlaylistListener(playlistListener);
                player.playlist.setSelectListener(selectListener);
                player.bindPlaylist(player.playlist);
                player.setupListView(player.getListView());
                Audio154702.access$7100(player);
                if(flag1)
                {
                    player.audioService.setPlaylist(player.playlist);
                    player.audioService.selectTrack(0);
                }
                player.updateCacheStatus();
            }
            // Called even when no current playlist was found, so the expansion ends on every
            // EXPANDED broadcast.
            player.finishExpanding();
        } else
        if(!"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)
                && "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager.broadcast.ERROR".equals(action))
        {
            String statusName = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");
            if(statusName != null)
            {
                // STATUS must name a PlaylistStatus constant, or valueOf throws. Only
                // ERROR_EXPANDING is acted on, and it ends the expansion just as a success does.
                PlaylistStatus playliststatus = PlaylistStatus.valueOf(statusName);
                switch(playliststatus)
                {
                case ERROR_EXPANDING:
                    player.finishExpanding();
                    break;

                default:
                    break;
                }
            }
        }
    }

}
