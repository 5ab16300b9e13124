/*
 * Updates the Audio158750 screen from the playback service's broadcasts: state changes redraw the
 * play, pause and stop views and the track list, position changes move the seek bar and time
 * label, text changes update the now-playing title, and errors show their message there. Every
 * action is ignored until player.isReady() returns true, and the player instance is fixed by the
 * constructor.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class Audio158750$AudioServiceReceiver extends BroadcastReceiver {
		private static final String BROADCAST_ACTION_STATE_CHANGED = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED";
		private static final String BROADCAST_ACTION_POSITION_CHANGED = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED";
		private static final String BROADCAST_ACTION_NOW_PLAYING_TEXT_CHANGED = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED";
		private static final String BROADCAST_ACTION_TRACK_CHANGED = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED";
		private static final String BROADCAST_ACTION_ERROR = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR";

		private static final String EXTRA_STATE = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE";
		private static final String EXTRA_PLAYER_TYPE = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE";
		private static final String EXTRA_SEEK_POSITION = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION";
		private static final String EXTRA_NOW_PLAYING_TEXT = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT";
		private static final String EXTRA_ERROR_MESSAGE = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE";

		final Audio158750 player;
		
		public Audio158750$AudioServiceReceiver(Audio158750 audio) {
			player = audio;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Broadcasts that arrive before the player is ready are dropped, not queued.
			if (player.isReady()) {
				if (BROADCAST_ACTION_STATE_CHANGED.equals(action)) {
					String state = intent.getStringExtra(EXTRA_STATE);
					
					intent.getIntExtra(EXTRA_PLAYER_TYPE, 0);
	
					// The state extra must be the name of a PlayerState constant, since valueOf
					// throws for a missing or unknown name.
					switch (PlayerState.valueOf(state)) {
						case Preparing:
							if (player.audioService != null) {
								player.setNowPlaying(player.audioService.getNowPlayingText());
							}
							
							player.setUIState(true);
								
							player.refreshAudioCache();
	
							if (player.seekBar != null) {
								// Preparing a new track resets the seek bar to 0 and the label to
								// 0:00 ahead of the first position broadcast.
								player.seekBar.setProgress(0);
							}
	
							player.setTimeLabel("0:00");
	
							break;
	
						case Playing:
							Audio158750.updatePlayButton();
							player.showPlayingState();
							player.setUIState(true);
							player.refreshAudioCache();
	
							break;
	
						case Paused:
							player.setUIState(false);
							player.showPausedState();
	
							break;
	
						case Stopped:
							player.showStoppedState();
							player.setUIState(false);
							player.refreshAudioCache();
	
							String prevTitle = player.nowPlayingText;
	
							// After a stop, a real track title is cleared to an empty string,
							// while the no_track placeholder is left as it is.
							if ((prevTitle != null) && !prevTitle.equals(player.getString(R.string.no_track))) {
								player.setNowPlaying("");
							}
	
							break;

						default:
							break;
					}
	
					// Runs after every state change so track rows redraw with the new state; the
					// adapter has to be a BaseAdapter for the cast.
					ListAdapter listAdapter = player.getListAdapter();
	
					if (listAdapter != null) {
						((BaseAdapter)listAdapter).notifyDataSetChanged();
					}
				}
				else if (BROADCAST_ACTION_POSITION_CHANGED.equals(action)) {
					if (player.seekBar != null) {
						// The position defaults to 0 when the extra is missing and is used both as
						// seek bar progress and, formatted by getTimeLabel, as the time label.
						int position = intent.getIntExtra(EXTRA_SEEK_POSITION, 0);
	
						player.seekBar.setProgress(position);
						player.setTimeLabel(Audio158750.getTimeLabel(position));
					}
					else {
						Audio158750.showAudioServiceError();
					}
				}
				else if (BROADCAST_ACTION_NOW_PLAYING_TEXT_CHANGED.equals(action)) {
					Audio158750.refreshNowPlayingView();
					
					String nowPlaying = intent.getStringExtra(EXTRA_NOW_PLAYING_TEXT);
	
					// Worked cases: null or empty text shows the no_track string; real text while
					// the service is Stopped and a real title is showing becomes empty; otherwise
					// the text is shown as sent.
					if ((nowPlaying == null) || (nowPlaying.length() == 0)) {
						nowPlaying = player.getString(R.string.no_track);
					}
					else if ((player.audioService != null) && (player.audioService.getState() == PlayerState.Stopped)) {
						String prevTitle = player.nowPlayingText;
	
						if ((prevTitle != null) && !prevTitle.equals(player.getString(R.string.no_track))) {
							nowPlaying = "";
						}
					}
	
					player.setNowPlaying(nowPlaying);
				}
				else if (BROADCAST_ACTION_TRACK_CHANGED.equals(action)) {
				}
				else if (BROADCAST_ACTION_ERROR.equals(action)) {
					String errorMessage = intent.getStringExtra(EXTRA_ERROR_MESSAGE);
	
					// Without a message, the current now-playing text stays.
					if (errorMessage != null) {
						player.setNowPlaying(errorMessage);
					}
				}
			}
		} // onReceive
	} // class Audio158750$AudioServiceReceiver
