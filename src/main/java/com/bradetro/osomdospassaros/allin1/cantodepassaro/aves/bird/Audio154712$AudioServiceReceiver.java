/*
 * Applies player broadcasts to the Audio154712 screen and drops all of them while the activity is
 * not active. State changes drive the play controls, seek bar and now-playing text, then refresh
 * the list. Position changes move the seek bar and time label, while text changes and errors set
 * the now-playing line.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio154712$AudioServiceReceiver extends BroadcastReceiver {

	final Audio154712 activity;


	public Audio154712$AudioServiceReceiver(Audio154712 activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (activity.isActive()) {
			if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action)) {
				String state = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
				intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);

				// valueOf needs the exact constant name from the STATE extra. Preparing resets the
				// seek bar to 0 and the label to "0:00" before playback begins.
				switch (PlayerState.valueOf(state)) {
				case Stopped:
					activity.resetPosition();
					activity.setPlaying(false);
					activity.updateControls();
					// On stop the text is cleared unless it already shows the no_track string, so
					// that placeholder stays visible.
					if (activity.nowPlayingText != null &&
							!activity.nowPlayingText.equals(activity.getString(R.string.no_track)))
						activity.setNowPlayingText("");
					break;
				case Playing:
					Audio154712.refreshPlayback();
					activity.updatePlayerInfo();
					activity.setPlaying(true);
					activity.updateControls();
					break;
				case Paused:
					activity.setPlaying(false);
					activity.showPaused();
					break;
				case Preparing:
					if (activity.audioService != null)
						activity.setNowPlayingText(activity.audioService.getNowPlayingText());
					activity.setPlaying(true);
					activity.updateControls();
					if (activity.seekBar != null)
						activity.seekBar.setProgress(0);
					activity.setPositionText("0:00");
					break;
				default:
					break;
				}

				// Runs after every state change so the list rows redraw against the new player
				// state.
				BaseAdapter adapter =
					(BaseAdapter)activity.getListAdapter();
				if (adapter != null)
					adapter.notifyDataSetChanged();

			} else
				if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action)) {
					if (activity.seekBar != null) {
						// The same value feeds the seek bar and secsToTimeString, so the bar works
						// in seconds. When the seek bar does not exist, the update is left to the
						// static refreshPosition instead.
						int position = intent.getIntExtra(
								"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);

						activity.seekBar.setProgress(position);

						activity.setPositionText(Audio154712.secsToTimeString(
								position));

					} else {
						Audio154712.refreshPosition();
					}

				} else
					if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
						Audio154712.refreshNowPlaying();
						String nowPlayingText =
							intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
						// Missing or empty text becomes the no_track string. Non-empty text is
						// replaced by a blank when the player is Stopped and the screen shows
						// something other than no_track.
						if (nowPlayingText == null || nowPlayingText.length() == 0) {
							nowPlayingText = activity.getString(R.string.no_track);
						} else {
							if (activity.audioService != null &&
									activity.audioService.getState() == PlayerState.Stopped &&
									activity.nowPlayingText != null &&
									!activity.nowPlayingText.equals(
											activity.getString(R.string.no_track)))
								nowPlayingText = "";
						}
						activity.setNowPlayingText(nowPlayingText);

					} else
						if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action)) {
							// nothing to do

						} else
							if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) {
								String errorMessage = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");

								// Only a non-null message replaces the now-playing text; an ERROR
								// without one changes nothing.
								if (errorMessage != null)
									activity.setNowPlayingText(errorMessage);
							}
		}
	}
}
