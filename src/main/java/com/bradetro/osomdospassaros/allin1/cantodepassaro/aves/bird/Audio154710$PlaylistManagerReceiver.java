/*
 * Reacts to playlist-manager broadcasts by taking the playlist held statically by
 * Audio154710_PlaylistManager and wiring it into the owning activity. A loaded or expanded
 * playlist replaces activity.playlist, gets the activity's listeners reattached and is bound to
 * the list view. It is handed to the service when the service has no playlist or is on one
 * matching the activity's current list. A load also refreshes playback state, track info and seek
 * position. An expand, or an error whose status is ERROR_EXPANDING, ends with onExpandFinished.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154710$PlaylistManagerReceiver extends BroadcastReceiver {
	final Audio154710 activity;
	
	public Audio154710$PlaylistManagerReceiver(Audio154710 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
			// playThisList is computed before activity.playlist is replaced, so it compares the
			// service's list with the previous one. Example: the service and the activity both on
			// list A, and isSameAs matches them; new list B arrives, the result is true, and B
			// goes to the service.
			boolean playThisList = (activity.audioService != null) && ((activity.audioService.getPlaylist() == null) || activity.audioService.getPlaylist().isSameAs(activity.playlist));
			PlaylistListener playlistListener = activity.getPlaylistListener();
			PlaylistSelectListener playlistSelectListener = activity.getPlaylistSelectListener();
			Playlist playlist = Audio154710_PlaylistManager.getCurrentPlaylist();
			
			if (playlist != null) {					
				activity.playlist = playlist;
				activity.playlist.setPlaylistListener(playlistListener);
				activity.playlist.setPlaylistSelectListener(playlistSelectListener);
				activity.bindPlaylist(activity.playlist);
				activity.updateListView(activity.getListView());
				activity.refreshPlaylistView();
				
				activity.updatePlaylistInfo();
				
				// The service gets the new list and selects its first track, index 0.
				if(playThisList) {
					activity.audioService.setPlaylist(activity.playlist);
					activity.audioService.selectTrack(0);
				}
				
				Audio154710.refreshPlaybackState();
				activity.updateTrackInfo();
				Audio154710.refreshSeekPosition();
				
				if(activity.audioService != null) {
					// A paused service is re-reported through onPlaybackPaused, and only while
					// bound, so the paused view state survives the reload.
					if(activity.isServiceBound() && (activity.audioService.getState() == PlayerState.Paused)) {
						activity.onPlaybackPaused();
					}
				}
				
				activity.updateCacheStatus();
			}
		} else if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
			activity.onPlaylistNotLoaded();
		} else if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
			boolean playThisList = (activity.audioService != null) && ((activity.audioService.getPlaylist() == null) || activity.audioService.getPlaylist().isSameAs(activity.playlist));
			PlaylistListener playlistListener = activity.getPlaylistListener();
			PlaylistSelectListener playlistSelectListener = activity.getPlaylistSelectListener();
			Playlist playlist = Audio154710_PlaylistManager.getCurrentPlaylist();
			
			if (playlist != null) {					
				activity.playlist = playlist;
				activity.playlist.setPlaylistListener(playlistListener);
				activity.playlist.setPlaylistSelectListener(playlistSelectListener);
				activity.bindPlaylist(activity.playlist);
				activity.updateListView(activity.getListView());
				activity.refreshPlaylistView();
				
				if(playThisList) {
					activity.audioService.setPlaylist(activity.playlist);
					activity.audioService.selectTrack(0);
				}
				
				activity.updateCacheStatus();
			}
				
			// Called even when getCurrentPlaylist returns null, so the activity leaves its
			// expanding state either way.
			activity.onExpandFinished();
		} else if("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {
			// a saved playlist needs no handling here
		} else if("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager.broadcast.ERROR".equals(action)) {
			String statusStr = intent.getStringExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");
			
			if(statusStr != null) {
				// valueOf throws if STATUS names no PlaylistStatus constant; only ERROR_EXPANDING
				// needs action here, and other statuses are ignored.
				PlaylistStatus status = PlaylistStatus.valueOf(statusStr);
				
				switch (status) {
				    case ERROR_EXPANDING:
				        activity.onExpandFinished();
				        break;
				    default:
				        break;
				}
			}
		}

	}

}
