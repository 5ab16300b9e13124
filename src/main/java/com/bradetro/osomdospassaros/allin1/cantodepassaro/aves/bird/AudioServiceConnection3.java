/*
 * Links an Audio158747 screen to the audio service once binding completes, then reconciles the
 * screen's playlist with the service's. The shared state is the owner's audioService and
 * serviceBound fields. onServiceDisconnected clears only the flag, so audioService keeps its last
 * reference.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection3 implements ServiceConnection {
	final Audio158747 owner;
	
	AudioServiceConnection3(Audio158747 owner) {
		this.owner = owner;
	}
	
	public final void onServiceConnected(ComponentName className, 
			IBinder service) {
		// The binder must be a ServiceBinder wrapping an AudioService, or these casts throw
		// ClassCastException.
		owner.audioService = 
			(AudioService)((ServiceBinder)service).getService();
		owner.serviceBound = true;
		owner.updatePlaybackControls();
		Audio158747.refreshPlaybackUi();
		if (owner.audioService.getState() == PlayerState.Paused) {
			Audio158747.resumeFromPause(owner);
		}
		if ((owner.playlist != null) && owner.audioService != null) {
			Playlist serviceList = owner.audioService.getPlaylist();
			// A missing or empty service playlist is replaced by the owner's list, started at
			// index 0 with the owner's play order.
			if (serviceList == null || serviceList.size() == 0) {
				// There is currently no playlist, so use ours
				owner.audioService.setPlaylist(owner.playlist);
				owner.audioService.setTrackIndex(0);
			    owner.audioService.setPlayOrder(
			    		Audio158747.getPlaybackMode());
			}
			else if (owner.playlist.isSameAs(serviceList)) {
				// The list has changed, update our reference to it
				owner.playlist = serviceList;
				// And also update the mode
			    owner.audioService.setPlayOrder(
			    		Audio158747.getPlaybackMode());
			    Audio158747.getPlaybackMode();
				PlaylistAdapter adapter = 
					(PlaylistAdapter)owner.getListAdapter();
				if (adapter != null) {
					adapter.setPlaylist(serviceList);
				}
			}
			Audio158747.getPlaybackMode();
			// Selection and scroll are restored only inside this block, so nothing is restored
			// while the owner has no playlist.
			if (owner.restoreRequested) {
				Audio158747.restoreSelection(owner); // Restore cursor
	        	Audio158747.restoreScroll(owner); // Restore scroll
			}
		}
		Audio158747.onServiceReady(owner);
	}

	public final void onServiceDisconnected(ComponentName className) {
		owner.serviceBound = false;
	}
}
