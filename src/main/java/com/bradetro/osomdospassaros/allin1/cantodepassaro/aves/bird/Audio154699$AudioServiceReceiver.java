/*
 * Mirrors player-service broadcasts on the player screen. State changes set the playing flag,
 * controls, seek bar and now-playing text. Position changes move the seek bar and time text, text
 * changes update the label, and errors are shown in it. Every broadcast is ignored unless the
 * player reports that its service is bound.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio154699$AudioServiceReceiver extends BroadcastReceiver {
	final Audio154699 player;

	public Audio154699$AudioServiceReceiver(Audio154699 player) {
		this.player = player;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (player.isServiceBound()) {
			// The state extra must hold a PlayerState constant name; valueOf throws on null or an
			// unknown name.
			if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action)) {
				final String state = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
				intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);
				switch(PlayerState.valueOf(state)) {
				// A new track is being prepared, so the seek bar and time text are reset to zero.
				case Preparing: {
					if (player.audioService != null) {
						player.setNowPlayingText(player.audioService.getNowPlayingText());
					}
					player.setPlaying(true);
					player.updateControls();
					// The seek bar may not have been set up yet
					if (player.seekBar != null) {
						player.seekBar.setProgress(0);
					}
					player.setTimeText("0:00");
					break;
				}
				// Clears the now-playing text unless it already shows the no-track string.
				case Stopped: {
					player.stopProgressUpdates();
					player.setPlaying(false);
					player.updateControls();
					if (player.nowPlayingText!=null && !player.nowPlayingText.equals(player.getString(R.string.no_track)))
						player.setNowPlayingText("");
					break;
				}
				case Playing: {
					player.startProgressUpdates();
					player.updateNowPlaying();
					player.setPlaying(true);
					player.updateControls();
					break;
				}
				case Paused: {
					player.setPlaying(false);
					player.showPaused();
					break;
				}
				default:
				}

				// Runs after every state change, so list rows are redrawn with the new state.
				final BaseAdapter adapter = (BaseAdapter)player.getListAdapter();
				if (adapter != null)
					adapter.notifyDataSetChanged();

			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action)) {
				// When there is no seek bar yet, it is set up instead, and this position value is
				// not applied.
				if (player.seekBar != null) {
					final int progress = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);
					player.seekBar.setProgress(progress);
					player.setTimeText(Audio154699.getTimeText(progress));
				} else
					player.initSeekBar();
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
				player.refreshNowPlayingView();
				String text = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
				// Null or empty text is shown as the no-track string.
				if (text==null || text.length()==0)
					text = player.getString(R.string.no_track);
				else if (player.audioService != null) {
					PlayerState state = player.audioService.getState();
					if (state==PlayerState.Stopped) {
						// While stopped, blank the text unless it already shows no track
						if (player.nowPlayingText!=null && !player.nowPlayingText.equals(player.getString(R.string.no_track)))
							text = "";
					}
				}
				player.setNowPlayingText(text);
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action)) {
				// Nothing to do on a track change
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) {
				final String errorMessage = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
				if (errorMessage != null) {
					player.setNowPlayingText(errorMessage);
				}
			}
		}
	}

}
