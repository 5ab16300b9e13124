/*
 * Mirrors player service broadcasts into the activity. State changes update the playing flag,
 * controls, seek bar and now-playing text. Position changes move the seek bar and time label, and
 * text changes update the now-playing line. Each broadcast is ignored while the activity is not
 * bound to the service. After any state change the track list adapter is notified so the list is
 * redrawn.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio154692$AudioServiceReceiver extends BroadcastReceiver
{

    final Audio154692 activity;

    public Audio154692$AudioServiceReceiver(Audio154692 audio154692)
    {
        super();
        activity = audio154692;
    }

    @Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (activity.isServiceBound()) {
			if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action)) {

				String stateStr = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
				@SuppressWarnings("unused")
				int playerType = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);
				// valueOf throws if the STATE extra is missing or is not a PlayerState name, so
				// senders must always include a valid one.
				PlayerState state = PlayerState.valueOf(stateStr);

				switch (state) {
				// Preparing resets the seek bar and position label to zero and takes the
				// now-playing text from the service.
				case Preparing:
					if (activity.audioService != null) {
						activity.setNowPlayingText(activity.audioService.getNowPlayingText());
					}
					activity.setPlaying(true);
					activity.updateControls();

					if (activity.seekBar != null) {
						activity.seekBar.setProgress(0);
					}
					activity.setPositionText("0:00");
					break;
				case Playing:
					Audio154692.access$3300();
					activity.refreshTrackInfo();
					activity.setPlaying(true);
					activity.updateControls();
					break;
				case Paused:
					activity.setPlaying(false);
					activity.onPlaybackPaused();
					break;
				case Stopped:
					activity.onPlaybackStopped();
					activity.setPlaying(false);
					activity.updateControls();
					// On Stopped the text is cleared, unless it is null or already the no-track
					// message, in which case it is kept.
					if (activity.nowPlayingText == null || activity.nowPlayingText.equals(activity.getString(R.string.no_track))) {
						// Keep the current text
					} else {
						activity.setNowPlayingText("");
					}
					break;
				default:
					break;
				}

				BaseAdapter trackListAdapter = (BaseAdapter) activity.getListAdapter();
				if (trackListAdapter != null) {
					trackListAdapter.notifyDataSetChanged();
				}
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action)) {
				if (activity.seekBar != null) {
					// The position goes to the seek bar unchanged, and formatTime turns the same
					// value into the label text.
					int position = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);
					activity.seekBar.setProgress(position);
					activity.setPositionText(Audio154692.formatTime(position));
				} else {
					Audio154692.access$4000();
				}
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
				Audio154692.access$4400();

				String nowPlayingText = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
				// A missing or empty text shows the no-track message. A received text is blanked
				// when the player is stopped and the current text is neither null nor the no-track
				// message.
				if (nowPlayingText == null ||  nowPlayingText.length() == 0) {
					nowPlayingText = activity.getString(R.string.no_track);
				} else if (activity.audioService != null) {
					PlayerState state = activity.audioService.getState();
					if (state == PlayerState.Stopped) {
						if (activity.nowPlayingText == null || activity.nowPlayingText.equals(activity.getString(R.string.no_track))) {
							// Keep the received text
						} else {
							nowPlayingText = "";
						}
					}
				}
				activity.setNowPlayingText(nowPlayingText);
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action)) {
				// Nothing to do on a track change
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) {
				String errorMsg = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
				if (errorMsg != null) {
					activity.setNowPlayingText(errorMsg);
				}
			}
		}
	}
    
}
