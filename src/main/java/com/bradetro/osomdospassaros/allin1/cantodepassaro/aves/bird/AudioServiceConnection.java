/*
 * Binds an Audio154704 screen to the audio service. On connect it stores the service, marks it
 * bound, refreshes the controls and then reconciles the screen's playlist with the service's
 * playlist. Disconnect only clears serviceBound and leaves audioService set.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection implements ServiceConnection
{
	final Audio154704 activity;

	AudioServiceConnection(Audio154704 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service)
	{
		this.activity.audioService = (AudioService) ((ServiceBinder) service).getService();
		this.activity.serviceBound = true;
		
		this.activity.onAudioServiceConnected();
		
		Audio154704.refreshPlaybackControls();

		if (this.activity.audioService.getState() == PlayerState.Paused)
		{
			Audio154704.handlePausedState(this.activity);
		}
		
		if ((this.activity.playlist != null) && (this.activity.audioService != null))
		{
			Playlist serverPlaylist = this.activity.audioService.getPlaylist();
			
			// An absent or empty service playlist is replaced by the screen's playlist, starting
			// at index 0.
			if ((serverPlaylist == null) || (serverPlaylist.size() == 0))
			{
				this.activity.audioService.setPlaylist(this.activity.playlist);
				this.activity.audioService.setCurrentIndex(0);
				this.activity.audioService.setPlayOrder(Audio154704.getPlayOrder());
			}
			else if (this.activity.playlist.isSameAs(serverPlaylist))
			{
				this.activity.playlist = serverPlaylist;
				this.activity.audioService.setPlayOrder(Audio154704.getPlayOrder());
				Audio154704.getPlayOrder();

				PlaylistAdapter adapter = (PlaylistAdapter) this.activity.getListAdapter();

				if (adapter != null)
				{
					adapter.setPlaylist(serverPlaylist);
				}
			}
			
			Audio154704.getPlayOrder();
			
			// Selection and scroll are restored only after the sync, so they apply to the playlist
			// the screen now holds.
			if (this.activity.restoreRequested)
			{
				Audio154704.restoreSelection(this.activity);
				Audio154704.restoreScroll(this.activity);
			}
		}

		// Runs even when the screen has no playlist.
		Audio154704.refreshScreen(this.activity);
	}

	@Override
	public final void onServiceDisconnected(ComponentName className)
	{
		this.activity.serviceBound = false;
	}
}
