/*
 * Applies playlist-manager broadcasts to the activity. LOADED and EXPANDED take the manager's
 * current playlist, attach the activity's listeners, rebuild the list and, if the service was on
 * this playlist, hand the service the new one starting at track 0. NOT_LOADED goes to
 * onPlaylistNotLoaded and SAVED is ignored. Of the error statuses, only ERROR_EXPANDING acts, by
 * calling onExpandingFinished.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

	class Audio154697$PlaylistManagerReceiver extends BroadcastReceiver
	{
		final Audio154697 activity;

		public Audio154697$PlaylistManagerReceiver(Audio154697 activity)
		{
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();

			if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action))
			{
				// Computed before activity.playlist is replaced. It is false with no service, true
				// when the service has no playlist, and otherwise whether the service's playlist
				// isSameAs the one about to be replaced.
				boolean was_playing = (activity.audioService == null ? false : (activity.audioService.getPlaylist() == null ? true : activity.audioService.getPlaylist().isSameAs(activity.playlist)));
				PlaylistListener listener = activity.getPlaylistListener();
				PlaylistSelectListener selectListener = activity.getPlaylistSelectListener();
				Playlist playlist = Audio154697_PlaylistManager.getCurrentPlaylist();
	
				if (playlist != null)
				{
					activity.playlist = playlist;
					// The activity's listeners are set on the new playlist object before it is
					// shown.
					activity.playlist.setListener(listener);
					activity.playlist.setSelectListener(selectListener);
					activity.showPlaylist(activity.playlist);
					activity.setupListAdapter(activity.getListView());
	
					activity.refreshList();
					activity.onPlaylistLoaded();
	
					if (was_playing)
					{
						activity.audioService.setPlaylist(activity.playlist);
						// Restarts the service on the first track of the new playlist.
						activity.audioService.selectTrack(0);
					}
	
					Audio154697.prepareNowPlaying();
					activity.updateNowPlayingText();
					Audio154697.updatePosition();
	
					// A bound service that is paused gets the paused display back after the
					// rebuild.
					if (activity.audioService != null && activity.isServiceBound())
					{
						if (activity.audioService.getState() == PlayerState.Paused)
							activity.onPlaybackPaused();
					}
	
					activity.updateCacheStatus();
				}
			}
			else
			{
				if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action))
					activity.onPlaylistNotLoaded();
				else
				{
					if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action))
					{
						boolean was_playing = (activity.audioService == null ? false : (activity.audioService.getPlaylist() == null ? true : activity.audioService.getPlaylist().isSameAs(activity.playlist)));
						PlaylistListener listener = activity.getPlaylistListener();
						PlaylistSelectListener selectListener = activity.getPlaylistSelectListener();
						Playlist playlist = Audio154697_PlaylistManager.getCurrentPlaylist();
			
						if (playlist != null)
						{
							activity.playlist = playlist;
							activity.playlist.setListener(listener);
							activity.playlist.setSelectListener(selectListener);
							activity.showPlaylist(activity.playlist);
							activity.setupListAdapter(activity.getListView());
			
							activity.refreshList();
			
							if (was_playing)
							{
								activity.audioService.setPlaylist(activity.playlist);
								activity.audioService.selectTrack(0);
							}
							
							activity.updateCacheStatus();
						}
		
						// Called even when no playlist is available, so the expanding state is
						// ended either way.
						activity.onExpandingFinished();
					}
					else
					{
						if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action))
							;
						else
						{
							if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager.broadcast.ERROR".equals(action))
							{
								String status = intent.getStringExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");
			
								if (status != null)
								{
									// status must be a PlaylistStatus name, which holds because
									// the manager sends name().
									PlaylistStatus status_enum_value = PlaylistStatus.valueOf(status);
	
									switch (status_enum_value)
									{
										case LOADING:
										{
											break;
										}
										case EXPANDING:
										{
											break;
										}
										case SAVING:
										{
											break;
										}
										case ERROR_LOADING:
										{
											break;
										}
										case ERROR_EXPANDING:
										{
											// A failed expansion must end the activity's expanding
											// state, just as a PLAYLIST_EXPANDED broadcast does.
											activity.onExpandingFinished();
											break;
										}
										case ERROR_SAVING:
										{
											break;
										}
										case NOT_FOUND:
										{
											break;
										}
										case STALE:
										{
											break;
										}
										case FRESH:
										{
											break;
										}
										case EXPANDED:
										{
											break;
										}
										case SAVED:
										{
											break;
										}
										case CANCELLED_LOADING:
										{
											break;
										}
										case CANCELLED_EXPANDING:
										{
											break;
										}
										case UNKNOWN:
										{
											break;
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
