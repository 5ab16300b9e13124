/*
 * Applies audio-service broadcasts to the player screen: state changes update the controls,
 * selection and list, position updates move the seek bar, and text changes or errors replace the
 * now-playing line. Nothing is applied unless the player reports that the service is bound. The
 * player instance is fixed at construction, and the receiver calls both its instance methods and
 * static Audio154709 helpers that take it as an argument.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio154709$AudioServiceReceiver extends BroadcastReceiver {
	
	final Audio154709 player;

	public Audio154709$AudioServiceReceiver(Audio154709 player) {
		
		this.player = player;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		final String action = intent.getAction();
		
		// Broadcasts that arrive while the service is unbound are dropped, so the UI does not
		// change.
		if (player.isServiceBound()) {
		
			// Handle audio player state changes
			if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action)) {
			
				final String stateStr = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
				intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);
				
				// stateStr must name a PlayerState constant, or valueOf throws; states without a
				// case skip straight to the list refresh.
				PlayerState state = PlayerState.valueOf(stateStr);
				
				switch (state) {
				
				case Playing:
					
					Audio154709.updateTrackDisplay();
					player.updateSelection();
					
					Audio154709.setPlaybackActive(player, true);
					Audio154709.updateControls(player);
					
					break;
					
				case Paused:
					
					Audio154709.setPlaybackActive(player, false);
					Audio154709.onPaused(player);
					
					break;
					
				case Stopped:
					
					Audio154709.onStopped(player);
						
					Audio154709.setPlaybackActive(player, false);
					Audio154709.updateControls(player);
					
					// Clears the now-playing line unless it already shows the no-track text, which
					// stays visible.
					if ((player.nowPlayingText != null) && (!player.nowPlayingText.equals(player.getString(R.string.no_track))))
						player.setNowPlayingText("");
					
					break;
					
				case Preparing:
					
					if ((player.audioService != null))
						player.setNowPlayingText(player.audioService.getNowPlayingText());
					
					Audio154709.setPlaybackActive(player, true);
					Audio154709.updateControls(player);
					
					// A new track starts at zero, so the seek bar and the position label are reset
					// before any position broadcast arrives.
					if (player.seekBar != null)
						player.seekBar.setProgress(0);
					
					
					
					player.setPositionText("0:00");
				}

				// Runs after every state change so the list rows redraw with the new state.
				BaseAdapter adapter = ((BaseAdapter) player.getListAdapter());
				
				if (adapter != null)
					adapter.notifyDataSetChanged();
			
			}
			else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action)) {
				
				if (player.seekBar != null) {
					
					final int pos = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);
					
					player.seekBar.setProgress(pos);
					
					// The label uses the same position as the bar, formatted by formatTime.
					player.setPositionText(Audio154709.formatTime(pos));
				}
				else
					Audio154709.resetPosition();
			}
			else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
				
				Audio154709.updateNowPlaying();
				
				String nowPlayingStr = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
				
				if ((nowPlayingStr == null) || (nowPlayingStr.length() == 0)) {
					// A missing or empty text shows the no-track string; when the service is
					// stopped and other text is showing, the line is blanked instead.
					nowPlayingStr = player.getString(R.string.no_track);
				}
				else if ((player.audioService != null) && (player.audioService.getState() == PlayerState.Stopped) && (player.nowPlayingText != null) && (!player.nowPlayingText.equals(player.getString(R.string.no_track))))
					nowPlayingStr = "";

				player.setNowPlayingText(nowPlayingStr);
			}
			else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action)) {
				
			}
			else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) {

				String reason = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
				
				if (reason != null)
					player.setNowPlayingText(reason);
			}
		}
	}
}
