/*
 * Turns playback broadcasts into updates on its Audio158740 screen: player state changes, seek
 * position, now-playing text and error messages. Every broadcast is ignored unless the screen
 * reports its service as bound.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio158740$AudioServiceReceiver extends BroadcastReceiver {
	final Audio158740 audio;
	
	public Audio158740$AudioServiceReceiver(Audio158740 audio) {
		super();
		this.audio = audio;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (audio.isServiceBound()) {
				// The STATE extra must name a PlayerState constant, since valueOf throws on any
				// other text.
				if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action)) {
					String state = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
					intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);
					switch (PlayerState.valueOf(state)) {
					case Preparing:
						if (audio.audioService != null) {
							audio.setNowPlayingText(audio.audioService.getNowPlayingText());
						}
						audio.updatePlayButton(true);
						audio.updateControls();
						
						if (audio.seekBar != null) {
							audio.seekBar.setProgress(0);
						}
						audio.setPositionText("0:00");						
						break;
					case Stopped:
						audio.onPlaybackStopped();
						audio.updatePlayButton(false);
						audio.updateControls();
						
						// On stop, the now-playing text is cleared unless it is null or already
						// shows the no-track string.
						if ((audio.nowPlayingText == null) || audio.nowPlayingText.equals(audio.getString(R.string.no_track))) break;
						
						audio.setNowPlayingText("");
						break;
					case Playing:
						audio.updateNowPlaying();
						audio.refreshPlaybackViews();
						audio.updatePlayButton(true);
						audio.updateControls();
						break;
					case Paused:
						audio.updatePlayButton(false);
						audio.onPlaybackPaused();
						break;
					}
	
					// After any state change the list adapter is told its data changed, so rows
					// redraw for the new state.
					BaseAdapter adapter = (BaseAdapter) audio.getListAdapter();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action)) {
					// With a seek bar, the broadcast position goes straight to it and to the time
					// label; without one, updateSeekBar is called.
					if (audio.seekBar != null) {
						int position = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);

						audio.seekBar.setProgress(position);
						audio.setPositionText(audio.formatTime(position));
					} else {
						audio.updateSeekBar();
					}
				} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
					audio.refreshNowPlayingText();
					String npText = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
					
					// Empty text becomes the no-track string; while the service is stopped and the
					// screen shows text other than no-track, new text is blanked, matching the
					// Stopped case above.
					if ((npText == null) || (npText.length() == 0)) {
						npText = audio.getString(R.string.no_track);
					} else if ((audio.audioService != null)
							&& (audio.audioService.getState() == PlayerState.Stopped)
							&& (audio.nowPlayingText != null)
							&& !audio.nowPlayingText.equals(audio.getString(R.string.no_track))) {
						npText = "";
					}
					audio.setNowPlayingText(npText);
				} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action)) {
				} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) {
					// An error message replaces the now-playing text; without one, the broadcast
					// changes nothing.
					String errorText = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
					if (errorText != null) audio.setNowPlayingText(errorText);
				}
		}
	}
}
