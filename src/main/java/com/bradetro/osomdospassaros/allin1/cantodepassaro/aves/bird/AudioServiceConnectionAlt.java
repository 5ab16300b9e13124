/*
 * Links an Audio158750 screen to the audio service once binding completes, then reconciles the
 * screen's playlist with the service's. The shared state is the owner's audioService and
 * serviceBound fields. Disconnecting resets only serviceBound and leaves the old service reference
 * in place.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnectionAlt implements ServiceConnection {
	final Audio158750 owner;
	
	AudioServiceConnectionAlt(Audio158750 owner) {
		this.owner = owner;
	}
	
	public final void onServiceConnected(ComponentName className, 
			IBinder service) {
		// These casts require a ServiceBinder whose service is an AudioService; any other binder
		// throws ClassCastException here.
		owner.audioService = 
			(AudioService)((ServiceBinder)service).getService();
		owner.serviceBound = true;
		owner.updatePlaybackControls();
		Audio158750.refreshPlaybackUi();
		if (owner.audioService.getState() == PlayerState.Paused) {
			Audio158750.resumeFromPause(owner);
		}
		if ((owner.playlist != null) && owner.audioService != null) {
			Playlist serviceList = owner.audioService.getPlaylist();
			// When the service holds no tracks, it takes the owner's list from track 0 and the
			// owner's current play order.
			if (serviceList == null || serviceList.size() == 0) {
				// There is currently no playlist, so use ours
				owner.audioService.setPlaylist(owner.playlist);
				owner.audioService.setTrackIndex(0);
			    owner.audioService.setPlayOrder(
			    		Audio158750.getPlaybackMode());
			}
			else if (owner.playlist.isSameAs(serviceList)) {
				// The list has changed, update our reference to it
				owner.playlist = serviceList;
				// And also update the mode
			    owner.audioService.setPlayOrder(
			    		Audio158750.getPlaybackMode());
			    Audio158750.getPlaybackMode();
				PlaylistAdapter adapter = 
					(PlaylistAdapter)owner.getListAdapter();
				if (adapter != null) {
					adapter.setPlaylist(serviceList);
				}
			}
			Audio158750.getPlaybackMode();
			// The restore of cursor and scroll is reached only when the owner had a playlist at
			// connect time.
			if (owner.restoreRequested) {
				Audio158750.restoreSelection(owner); // Restore cursor
				Audio158750.restoreScroll(owner); // Restore scroll
			}
		}
		Audio158750.onServiceReady(owner);
	}

	public final void onServiceDisconnected(ComponentName className) {
		owner.serviceBound = false;
	}
}
