/*
 * Connects an Audio154698 player to the audio service. On connect it stores the service, refreshes
 * the controls and reflects a paused state, then reconciles playlists. An absent or empty service
 * playlist receives the player's list starting at index 0, while a matching one replaces the
 * player's list and the adapter's contents. Disconnect only clears the bound flag.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection3 implements ServiceConnection
{

	// @formatter:off	
	
	final Audio154698 player;
	
	
	PlayerServiceConnection3 (final Audio154698 iPlayer) {
		
		player = iPlayer;
	}

	@Override
	public final void onServiceConnected(final ComponentName comp, final IBinder service)
	{
		player.audioService = (AudioService)((ServiceBinder)service).getService();
		player.serviceBound = true;
							
		player.refreshControls();
		
		Audio154698.access$4000();
		
		// Active, not playing
		
		if (player.audioService.getState() == PlayerState.Paused) {
			
			player.onPlaybackPaused();
		}
		
		// Playlist initialization?
		
		if (player.playlist != null && player.audioService != null)
		{
			final Playlist upstreamPlaylist = player.audioService.getPlaylist();
			
			// A non-empty service playlist that does not match is left alone, and the player keeps
			// its own list.
			if (upstreamPlaylist == null || upstreamPlaylist.size() == 0)
			{
				// Introducing our content to the service

				player.audioService.setPlaylist(player.playlist);
				player.audioService.setCurrentIndex(0);
				player.audioService.setPlayOrder(Audio154698.getPlayOrder());
			}
			else
			{
				final boolean match = player.playlist.matches(upstreamPlaylist);
				
				if (match)
				{
					// Taking the service's instance makes the player, the adapter and the service
					// share one playlist object.
					player.playlist = upstreamPlaylist;
					player.audioService.setPlayOrder(Audio154698.getPlayOrder());
					
					Audio154698.getPlayOrder();
					
					final PlaylistAdapter adapter = (PlaylistAdapter)player.getListAdapter();
					
					if (adapter != null) {
						adapter.setPlaylist(upstreamPlaylist);
					}
				}
			}
			
			Audio154698.getPlayOrder();
			
			// Saved selection and scroll are restored only when requested, and only if the player
			// has a playlist.
			if (player.restoreRequested)
			{
				player.restoreSelection();
				player.restoreScroll();
			}
		}
		
		Audio154698.access$7100(player);
	}

	@Override
	public final void onServiceDisconnected(final ComponentName comp) {
		
		player.serviceBound = false;
	}
	
	// @formatter:on
}
