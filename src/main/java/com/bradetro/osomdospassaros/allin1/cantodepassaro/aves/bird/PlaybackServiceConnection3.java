package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * On bind, stores the service and reconciles its playlist with the activity's.
 */
final class PlaybackServiceConnection3 implements ServiceConnection {
	final Audio154703 activity;
	
	PlaybackServiceConnection3(Audio154703 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		this.activity.audioService = (AudioService)((ServiceBinder) service).getService();
		this.activity.serviceBound = true;
		this.activity.onAudioServiceBound();
		Audio154703.access$4000();

		PlayerState state = this.activity.audioService.getState();

		// A paused player needs onPlaybackPaused run so the UI reflects the paused state.
		if (state == PlayerState.Paused)
			this.activity.onPlaybackPaused();

		if ((this.activity.playlist != null) && (this.activity.audioService != null)) {
			Playlist list = this.activity.audioService.getPlaylist();
			// An empty service playlist is seeded from ours, starting at index 0.
			if ((list == null) || (list.size() == 0)) {
				// If the current playlist is null or empty in the service, we initialize it with
				// our current one
				this.activity.audioService.setPlaylist(this.activity.playlist);
				this.activity.audioService.setCurrentIndex(0);
				this.activity.audioService.setPlayOrder(Audio154703.getPlayOrder());
			} else if (this.activity.playlist.matches(list)) {
				// Otherwise we go ahead and update our current playlist and mark
				// current selection in UI
				this.activity.playlist = list;
				this.activity.audioService.setPlayOrder(Audio154703.getPlayOrder());
				Audio154703.getPlayOrder();

				PlaylistAdapter adapter = (PlaylistAdapter)this.activity.getListAdapter();
				if (adapter != null)
					adapter.setPlaylist(list);
			}
			Audio154703.getPlayOrder();

			// autoPlay only applies when a playlist is present.
			if (this.activity.restoreRequested) {
				this.activity.restoreSelection();
				this.activity.restoreScroll();
			}
		}
		
		// Runs whether or not a playlist was reconciled.
		Audio154703.access$7100(this.activity);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.activity.serviceBound = false;
	}
}
