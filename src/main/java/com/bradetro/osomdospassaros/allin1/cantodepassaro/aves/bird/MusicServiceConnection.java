/*
 * Links an Audio158744 activity to its audio service. On connect it stores the service, marks it
 * bound, refreshes the UI and then reconciles playlists. An empty service playlist takes the
 * activity's playlist, starting from track 0. A matching one replaces the activity's copy and the
 * list adapter's. A requested restore is resumed and then cleared. Disconnect only clears the
 * bound flag.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class MusicServiceConnection implements ServiceConnection {
	final Audio158744 activity;
	
	MusicServiceConnection(final Audio158744 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.audioService = (AudioService)((ServiceBinder)service).getService();
		activity.serviceBound = true;
		activity.refreshUi();
		Audio158744.logDebug();
		
		// A paused service shows its paused state on connect.
		if (activity.audioService.getState() == PlayerState.Paused) {
			activity.onPlaybackPaused();
		}
		
		// This step is skipped when the activity has no playlist. A non-empty service playlist
		// that differs from the activity's leaves both untouched.
		if (activity.playlist != null && activity.audioService != null) {
			Playlist newPlaylist = activity.audioService.getPlaylist();
			
			if (newPlaylist == null || newPlaylist.size() == 0) {
				activity.audioService.setPlaylist(activity.playlist);
				activity.audioService.setTrackIndex(0);
				activity.audioService.setPlayOrder(Audio158744.getPlayOrder());
			} else if (activity.playlist.isSameAs(newPlaylist)) {
				activity.playlist = newPlaylist;
				activity.audioService.setPlayOrder(Audio158744.getPlayOrder());
				Audio158744.getPlayOrder();
				
				PlaylistAdapter listAdapter = (PlaylistAdapter)activity.getListAdapter();
				if (listAdapter != null) {
					listAdapter.setPlaylist(newPlaylist);
				}
			}
			
			Audio158744.getPlayOrder();
			if (activity.restoreRequested) {
				activity.resume();
				activity.resetPendingResume();
			}
		}
		activity.toggleOthers();
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.serviceBound = false;
	}
}
