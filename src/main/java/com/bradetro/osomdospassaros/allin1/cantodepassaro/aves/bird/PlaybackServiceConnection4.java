/*
 * Handles the playback service binding for Audio154711: once connected, it stores the service,
 * refreshes the controls, reflects a paused state and reconciles the activity's playlist with the
 * service's before restoring the selection and scroll.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnection4
        implements ServiceConnection
{
    final Audio154711 owner;

    PlaybackServiceConnection4( Audio154711 activity )
    {

        owner = activity;
    }

    @Override
    public final void onServiceConnected( ComponentName unused, IBinder binder )
    {
        owner.audioService = (AudioService) ( (ServiceBinder) binder ).getService();
        owner.serviceBound = true;
        owner.refreshControls();
        Audio154711.access$4000();
        if ( owner.audioService.getState() == PlayerState.Paused )
        {
            owner.onPlaybackPaused();
        }
        if ( owner.playlist != null && owner.audioService != null )
        {
            Playlist playlist = owner.audioService.getPlaylist();
            // An absent or empty service playlist takes the activity's list, starting at index 0
            // with the current play order.
            if ( playlist == null || playlist.size() == 0 )
            {
                owner.audioService.setPlaylist( owner.playlist );
                owner.audioService.setCurrentIndex( 0 );
                owner.audioService.setPlayOrder( Audio154711.getPlayOrder() );
            }
            else if ( owner.playlist.matches( playlist ) )
            {
                owner.playlist = playlist;
                owner.audioService.setPlayOrder( Audio154711.getPlayOrder() );
                Audio154711.getPlayOrder();
                PlaylistAdapter listAdapter = (PlaylistAdapter) owner.getListAdapter();
                if ( listAdapter != null )
                {
                    listAdapter.setPlaylist( playlist );
                }
            }
            Audio154711.getPlayOrder();
            // Restoring comes after the playlist reconciliation, so the selection and scroll apply
            // to the list actually in use.
            if ( owner.restoreRequested )
            {
                owner.restoreSelection();
                owner.restoreScroll();
            }
        }
        Audio154711.access$7100( owner );
    }

    @Override
    public final void onServiceDisconnected( ComponentName unused )
    {

        // Only the flag is cleared; the audioService reference is kept.
        owner.serviceBound = false;
    }
}
