/*
 * Applies playlist manager broadcasts to the activity. For a loaded or expanded playlist it takes
 * the playlist from Audio154692_PlaylistManager.getCurrentPlaylist, attaches the activity's
 * listeners and rebinds the list view. It also hands the playlist to the audio service when the
 * service has no playlist or its playlist matches the activity's old one. Among error statuses
 * only ERROR_EXPANDING has an effect, which is to call onExpandFinished.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154692$PlaylistManagerReceiver extends BroadcastReceiver
{

    final Audio154692 activity;

    public Audio154692$PlaylistManagerReceiver(Audio154692 audio154691)
    {
        super();
        activity = audio154691;
    }

    @Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if ("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
			// This is computed before activity.playlist is replaced, because matches must compare
			// the service's playlist with the old one, not the newly received one.
			boolean replacePlaylist =
					activity.audioService != null
					&& (activity.audioService.getPlaylist() == null
							|| activity.audioService.getPlaylist()
									.matches(activity.playlist));
			PlaylistListener playlistListener = activity.getPlaylistListener();
			PlaylistSelectListener playlistSelectListener = activity.getPlaylistSelectListener();
			Playlist playlist = Audio154692_PlaylistManager.getCurrentPlaylist();
			if (playlist != null) {
				activity.playlist = playlist;
				// The activity's own listeners replace whatever the received playlist carried.
				activity.playlist.setPlaylistListener(playlistListener);
				activity.playlist.setPlaylistSelectListener(playlistSelectListener);
				activity.bindPlaylist(activity.playlist);
				activity.setupListView(activity.getListView());
				Audio154692.access$7100(
						activity);
				activity.onPlaylistLoaded();
				if (replacePlaylist) {
					activity.audioService.setPlaylist(activity.playlist);
					// Index 0 starts the service at the first track of the new playlist.
					activity.audioService.setTrackIndex(0);
				}
				Audio154692.access$3300();
				activity.refreshTrackInfo();
				Audio154692.access$4000();
				// Applies the paused handling again after the refresh above, but only while bound
				// and paused.
				if (activity.audioService != null
						&& activity.isServiceBound()
						&& activity.audioService.getState() == PlayerState.Paused) {
					activity.onPlaybackPaused();
				}
				activity.updateCacheStatus();
			}
		} else if ("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED"
				.equals(action)) {
			activity.onPlaylistNotLoaded();
		} else if ("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager.broadcast.PLAYLIST_EXPANDED"
				.equals(action)) {
			boolean replacePlaylist =
					activity.audioService != null
							&& (activity.audioService.getPlaylist() == null
									|| activity.audioService.getPlaylist()
											.matches(activity.playlist));
			PlaylistListener playlistListener = activity.getPlaylistListener();
			PlaylistSelectListener playlistSelectListener = activity.getPlaylistSelectListener();
			Playlist playlist = Audio154692_PlaylistManager.getCurrentPlaylist();
			if (playlist != null) {
				activity.playlist = playlist;
				activity.playlist.setPlaylistListener(playlistListener);
				activity.playlist.setPlaylistSelectListener(playlistSelectListener);
				activity.bindPlaylist(activity.playlist);
				activity.setupListView(activity.getListView());
				Audio154692.access$7100(
						activity);
				// The same rule as for a load applies: the service takes the expanded playlist
				// only if it had none or held the activity's old one.
				if (replacePlaylist) {
					activity.audioService.setPlaylist(activity.playlist);
					activity.audioService.setTrackIndex(0);
				}
				activity.updateCacheStatus();
			}
			// Called even when no playlist is available, so the activity always leaves its
			// expanding state.
			activity.onExpandFinished();
		} else if ("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager.broadcast.PLAYLIST_SAVED"
				.equals(action)) {
		} else if ("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager.broadcast.ERROR".equals(action)) {
			String status = intent.getStringExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");
			if (status != null) {
				// valueOf throws IllegalArgumentException for a STATUS string that is not a
				// PlaylistStatus name.
				PlaylistStatus playlistStatus = PlaylistStatus.valueOf(status);
				switch (playlistStatus) {
				case LOADING:
					break;
				case ERROR_LOADING:
					break;
				case EXPANDING:
					break;
				case ERROR_EXPANDING:
					activity.onExpandFinished();
					break;
				case SAVING:
					break;
				case ERROR_SAVING:
					break;
				case CANCELLED_LOADING:
					break;
				case CANCELLED_EXPANDING:
					break;
				default:
					break;
				}
			}
		}
	}

}
