/*
 * Rebuilds the activity's playlist screen in response to playlist-manager broadcasts. A loaded or
 * expanded broadcast takes the manager's current playlist, attaches fresh listeners, parses it,
 * rebuilds the list view and player, and may pass it to the audio service. A not-loaded broadcast
 * goes to onPlaylistNotLoaded. An error broadcast resumes the activity only for ERROR_EXPANDING.
 * Saved and unrecognised actions change nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154700$PlaylistManagerReceiver extends BroadcastReceiver {

	final Audio154700 activity;

	public Audio154700$PlaylistManagerReceiver(Audio154700 activity) {
		super();

		this.activity = activity; 
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		if ("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154700.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {

			// Play the current track on broadcast completion?
			boolean isSelectTrack = (activity.audioService != null) &&
					(activity.audioService.getPlaylist() == null || activity.audioService.getPlaylist().matches(activity.playlist));

			// isSelectTrack is computed above, before activity.playlist is replaced, so matches
			// compares the service's playlist with the playlist shown before this broadcast. It is
			// false when no audio service is bound.
			PlaylistListener listener = activity.createPlaylistListener();
			PlaylistSelectListener selectListener = activity.createSelectListener();

			// Load the playlist prepared by the playlist manager
			Playlist playlist = Audio154700_PlaylistManager.getCurrentPlaylist();
			// With no current playlist the loaded broadcast does nothing, not even a UI reset.
			if (playlist != null) {

				activity.playlist = playlist;

				// The new listener objects come from the activity, so every reload replaces
				// whatever listeners an earlier playlist held.
				activity.playlist.setListener(listener);
				activity.playlist.setSelectListener(selectListener);

				activity.parsePlaylist(activity.playlist);

				activity.playlistCreateView(activity.getListView());
				activity.initialisePlayer();
				activity.showPlaylist();

				// The service is repointed only if it had no playlist or was already playing this
				// one, and selectTrack(0) then moves it to the first track.
				if (isSelectTrack) {
					activity.audioService.setPlaylist(activity.playlist);
					activity.audioService.selectTrack(0);
				}

				// The track and timeline are reset after the service is updated, so the refresh
				// shows the newly selected track from zero.
				Audio154700.resetTrackState();
				activity.refreshTrack();
				Audio154700.resetTimeline();

				// Restore buttons if previously at Paused state
				if (activity.audioService != null && activity.canRecvBroadcast() && activity.audioService.getState() == PlayerState.Paused) {
					// Runs only if the service reports Paused and the activity accepts broadcasts,
					// keeping the paused button layout after the rebuild.
					activity.pausedSetButtons();
				}

				activity.updateCacheStatus();
			}

		} else if ("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154700.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {

			// The load of the initial album did not complete

			activity.onPlaylistNotLoaded();

		} else if ("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154700.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {

			// Play the current track on broadcast completion?
			boolean isSelectTrack = (activity.audioService != null) &&
					(activity.audioService.getPlaylist() == null || activity.audioService.getPlaylist().matches(activity.playlist));
			PlaylistListener listener = activity.createPlaylistListener();
			PlaylistSelectListener selectListener = activity.createSelectListener();

			// Load the expanded playlist
			Playlist playlist = Audio154700_PlaylistManager.getCurrentPlaylist();
			if (playlist != null) {

				activity.playlist = playlist;

				activity.playlist.setListener(listener);
				activity.playlist.setSelectListener(selectListener);

				activity.parsePlaylist(activity.playlist);
				activity.playlistCreateView(activity.getListView());
				activity.initialisePlayer();

				if (isSelectTrack) {
					activity.audioService.setPlaylist(activity.playlist);
					activity.audioService.selectTrack(0);
				}

				activity.updateCacheStatus();
			}

			// Unlike the loaded branch, this resumes the activity even when no current playlist
			// was available.
			activity.resumeActivity();

		} else if ("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154700.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {

		} else if ("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154700.PlaylistManager.broadcast.ERROR".equals(action)) {

			// A missing STATUS extra skips the switch. A value that is not a PlaylistStatus
			// constant name makes valueOf throw IllegalArgumentException.
			String statusValue = intent.getStringExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS"); 
			if (statusValue != null) {

				PlaylistStatus playlistStatus = PlaylistStatus.valueOf(statusValue);

				switch (playlistStatus) {

					// Only a failed expand resumes the activity; load, save and cancel errors are
					// not handled here.
					case ERROR_EXPANDING:
						// Resume the activity
						activity.resumeActivity();

						break;
					default:
						break;
				}
			}

		} else {
			// Unknown action (unlikely): do nothing
		}

	}

}
