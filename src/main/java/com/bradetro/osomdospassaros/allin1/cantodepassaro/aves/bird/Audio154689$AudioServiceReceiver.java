/*
 * Updates the Audio154689 screen from audio-service broadcasts. State changes drive the playing
 * flag, controls, seek bar and running time, and position broadcasts move the seek bar.
 * Now-playing text and error broadcasts set the caption. Every broadcast is dropped while the UI
 * is inactive, and after each state change the list adapter is told its data changed.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

/**
 * This BroadcastReceiver handles events from the audio service.
 */
public class Audio154689$AudioServiceReceiver extends BroadcastReceiver {
        /**
         * The screen whose views and fields this receiver updates.
         */
        final Audio154689 audio;

		public Audio154689$AudioServiceReceiver(Audio154689 audio) {
			super();
			this.audio = audio;
		}

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts that arrive while isUiActive is false are dropped, not queued, so the
            // screen does not replay them later.
            if (!audio.isUiActive()) {
            	return;
            }
            if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action)) {
            	String stateTag = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
            	intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);
            	
            	// valueOf throws IllegalArgumentException for an unknown name and
            	// NullPointerException if the STATE extra is missing.
            	PlayerState state = PlayerState.valueOf(stateTag);
            	switch (state) {
				case Preparing:
					// Preparing selects the service's current track, then resets the seek bar to 0
					// and the running time to 0:00.
					if (audio.audioService != null) {
						int trackIndex = audio.audioService.getCurrentTrackIndex();
						audio.selectTrack(trackIndex);
					}
					audio.setPlayingState(true);
					audio.updateControls();
					if (audio.seekBar != null) {
						audio.seekBar.setProgress(0);
					}
					audio.setRunningTime("0:00");
					break;
				case Paused:
					audio.setPlayingState(false);
					audio.showPausedState();
					break;
				case Stopped:
					audio.stopProgressUpdates();
					audio.setPlayingState(false);
					audio.updateControls();
					// On stop, the caption is cleared unless it already shows the no-track string.
					if (audio.nowPlayingText != null
							&& !audio.nowPlayingText.equals(audio.getString(R.string.no_track))) {
						audio.setNowPlayingText("");
					}
					break;
				case Playing:
					Audio154689.notifyPlaybackChange();
					audio.refreshPlaybackViews();
					audio.setPlayingState(true);
					audio.updateControls();

					break;
				default:
					break;
				}

            	BaseAdapter adapter = (BaseAdapter) audio.getListAdapter();
            	if (adapter != null)
                	adapter.notifyDataSetChanged();
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action)) {
            	if (audio.seekBar != null) {
            		// The SEEK_POSITION value is used both as the seek-bar progress and as the
            		// input to formatTime. Without a seek bar, updatePositionDisplay is called
            		// instead.
            		int progressPercentage = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);
                    audio.seekBar.setProgress(progressPercentage);
                	audio.setRunningTime(Audio154689.formatTime(progressPercentage));
            	} else {
            		Audio154689.updatePositionDisplay();
            	}
            
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
            	Audio154689.onNowPlayingTextChanged();
            	String nowPlayingText = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
            	// Missing or empty text becomes the no-track string. Otherwise, if the service is
            	// stopped and the current caption is not the no-track string, the caption is
            	// cleared instead of showing the new text.
            	if (nowPlayingText == null || nowPlayingText.length() == 0)
            		nowPlayingText = audio.getString(R.string.no_track);
            	else if (audio.audioService != null && audio.audioService.getState() == PlayerState.Stopped
            			&& audio.nowPlayingText != null && !audio.nowPlayingText.equals(audio.getString(R.string.no_track))) {
            		nowPlayingText = "";
            	}
            	audio.setNowPlayingText(nowPlayingText);
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action)) {
            	// nothing to do on a track change
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) {
            	String errorMessage = intent
            			.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
            	// A null message leaves the caption unchanged.
            	if (errorMessage != null)
            		audio.setNowPlayingText(errorMessage);
            }
        }
    }
