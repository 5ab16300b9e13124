/*
 * Turns player broadcasts into user-interface updates on the Audio154719 it holds, covering state
 * changes, seek position, now-playing text and errors. Every broadcast is ignored while the
 * service reports it is not active.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio154719$AudioServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (this.service.isActive()) {
			if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action)) {
				final String stateString = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
				final int playerType = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);
				
				// valueOf throws on a null or unknown state string, so the sender must always
				// include a valid STATE extra.
				switch (PlayerState.valueOf(stateString)) {
					case Paused:
						this.service.setPlayingState(false);
						this.service.onPlaybackPaused();
						break;
					case Playing:
						Audio154719.initPlayer();
						this.service.updateTrackInfo();
						this.service.setPlayingState(true);
						this.service.updateControls();
						break;
					case Preparing:
						if (this.service.audioService != null) {
							this.service.setStatusText(this.service.audioService.getNowPlayingText());
						}
						this.service.setPlayingState(true);
						this.service.updateControls();
						if (this.service.seekBar != null) {
								this.service.seekBar.setProgress(0);
						}
						// A track that is being prepared starts from zero, so the seek bar and
						// elapsed time are reset together.
						this.service.setElapsedTime("0:00");
						break;
					case Stopped:
						this.service.onPlaybackStopped();
						this.service.setPlayingState(false);
						this.service.updateControls();
						
						// After a stop the status line is cleared, unless it already shows the
						// no_track text.
						if (this.service.nowPlayingText != null && !this.service.nowPlayingText.equals(this.service.getString(R.string.no_track))) {
							this.service.setStatusText("");
						}
						break;
					default:
						break;
				}
				// The list is redrawn after each state change so that rows showing playback state
				// stay current.
				final BaseAdapter adapter = (BaseAdapter) this.service
						.getListAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action)) {
				if (this.service.seekBar != null) {
					final int position = intent.getIntExtra(
							"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);
							this.service.seekBar.setProgress(position);
							this.service.setElapsedTime(Audio154719.formatTime(position));
				} else {
					Audio154719.setupSeekBar();
				}
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED"
					.equals(action)) {
				Audio154719.refreshNowPlaying();
				String nowPlayingText = intent
						.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
				// Empty or missing text becomes the no_track string; when the player is stopped,
				// any other text that is still shown is blanked.
				if (nowPlayingText == null || nowPlayingText.length() == 0) {
					nowPlayingText = this.service.getString(R.string.no_track);
				} else if (this.service.audioService != null
						&& this.service.audioService.getState() == PlayerState.Stopped
						&& this.service.nowPlayingText != null && !this.service.nowPlayingText.equals(this.service.getString(R.string.no_track))) {
						nowPlayingText = "";
				}
				this.service.setStatusText(nowPlayingText);
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action)) {
				// track changes need no handling here
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) {
				String errorMessage = intent
						.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
				if (errorMessage != null) {
					this.service.setStatusText(errorMessage);
				}
			}

		}
	}
	
	public Audio154719$AudioServiceReceiver(Audio154719 audio) {
		this.service = audio;
	}
	
	final Audio154719 service;
}
