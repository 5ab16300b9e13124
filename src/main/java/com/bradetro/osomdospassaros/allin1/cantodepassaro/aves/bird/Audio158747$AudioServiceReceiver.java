/*
 * Turns player broadcasts into screen updates on the Audio158747 given to the constructor,
 * choosing a branch by intent action: state change, seek position, now-playing text or error.
 * Every broadcast is dropped while isInForeground() returns false, so the screen follows the
 * player only while it is shown.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio158747$AudioServiceReceiver extends BroadcastReceiver {
		
		final Audio158747 audio;
		
		public Audio158747$AudioServiceReceiver(Audio158747 activity) {
			super();
			audio = activity;
		}
		
		@SuppressWarnings("incomplete-switch")
		@Override
		public void onReceive(Context context, Intent i) {
			String action = i.getAction();
			// Checked first, so no branch below runs for a background activity, and broadcasts
			// dropped here are not replayed later.
			if (!audio.isInForeground()) {
				// Ignore broadcasts while the activity is not in the foreground.
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action)) {
				String state = i.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE"); 
				i.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);
				// The STATE extra must be the name of a PlayerState constant or valueOf throws;
				// states with no case change no controls but still reach the list refresh below.
				switch (PlayerState.valueOf(state)) {
				case Preparing:
					if (audio.audioService != null) {
						audio.setNowPlayingText(audio.audioService.getNowPlayingText());
					}
					audio.setPlaying(true);
					audio.updateControls();
					if ( audio.seekBar != null) {
						// Reset seek bar to the beginning while the new track is prepared.
						audio.seekBar.setProgress(0);
					}
					audio.setPositionText("0:00");
					break;
				case Stopped:
					audio.onPlaybackStopped();
					audio.setPlaying(false);
					audio.updateControls();
					// Blanks the text on stop unless it already shows the no_track string, so that
					// placeholder stays on screen.
					if (audio.nowPlayingText != null && !audio.nowPlayingText.equals(audio.getString(R.string.no_track))) {
						audio.setNowPlayingText("");
					}
					break;
				case Playing:
					Audio158747.refreshNowPlaying();
					audio.updateNowPlaying();
					audio.setPlaying(true);
					audio.updateControls();
					break;
				case Paused:
					audio.setPlaying(false);
					audio.onPlaybackPaused();
					break;
				}
				// Runs after every STATE_CHANGED, whatever the state, so the list rows are
				// redrawn.
				BaseAdapter list = (BaseAdapter) audio.getListAdapter();
				if (list != null) {
					// Refresh the views of the list.
					list.notifyDataSetChanged();
				}
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action)) {
				if (audio.seekBar != null) {
					// One value drives both the bar and the label; without the extra it falls back
					// to 0, the start of the track.
					int seekPos = i.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);
					audio.seekBar.setProgress(seekPos);
					audio.setPositionText(Audio158747.formatTime(seekPos));
				} else {
					// No seek bar to update.
					Audio158747.refreshPosition();
				}
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
				// Text displayed above seek bar.
				Audio158747.refreshTitle();
				String text = i.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
				// Missing or empty text becomes the no_track string; otherwise, if the service
				// reports Stopped and the screen shows anything but no_track, the text is blanked,
				// so a title arriving after a stop shows "".
				if (text == null || text.length() == 0) {
					text = audio.getString(R.string.no_track);
				} else if (audio.audioService != null && audio.audioService.getState() == PlayerState.Stopped) {
					if (audio.nowPlayingText != null && !audio.nowPlayingText.equals(audio.getString(R.string.no_track))) {
						text = "";
					}
				}
				audio.setNowPlayingText(text);
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action)) {
				// Nothing to do.
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) {
				// Only a message that is present replaces the text; an ERROR without one leaves
				// the screen as it is.
				String errmsg = i.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
				if (errmsg != null) {
					audio.setNowPlayingText(errmsg);
				}
			}
		}
	}
