/*
 * Turns player broadcasts into updates of the owning Audio154710 activity, but only while the
 * activity reports its service as bound; anything arriving otherwise is dropped. The action string
 * picks the branch. State changes switch on the PlayerState named in the STATE extra and then
 * refresh the list adapter. Position changes move the seek bar and the elapsed-time text,
 * now-playing changes rewrite the title, and errors replace the title with the message. The
 * receiver reads and writes the activity's fields directly, such as audioService, seekBar and
 * nowPlayingText.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio154710$AudioServiceReceiver extends BroadcastReceiver {
	final Audio154710 activity;
	
	public Audio154710$AudioServiceReceiver(Audio154710 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if(activity.isServiceBound()) {
			if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action)) {
				String playerState = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
				int playerType = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);

				// PlayerState.valueOf throws if the STATE extra is absent or names no PlayerState
				// constant, so senders must include a valid name.
				switch(PlayerState.valueOf(playerState)) {
					case Preparing:
						if (activity.audioService != null) {
							activity.setNowPlayingText(activity.audioService.getNowPlayingText());
						}
						activity.showPlaying(true);
						activity.updateControls();
						
						// Preparing starts a new track, so progress and elapsed time go back to
						// zero; the bar reset is skipped when seekBar is null.
						if (activity.seekBar != null) {
							activity.seekBar.setProgress(0);
						}
						
						activity.setElapsedTimeText("0:00");
						
						break;
					case Stopped:
						activity.onPlaybackStopped();
						activity.showPlaying(false);
						activity.updateControls();

						// Stopped clears the title unless it already shows the no_track text, so
						// that placeholder stays visible.
						if((activity.nowPlayingText != null)
								&& !activity.nowPlayingText.equals(activity.getString(R.string.no_track))) {
							activity.setNowPlayingText("");
						}
						
						break;
					case Playing:
						Audio154710.refreshPlaybackState();
						activity.updateTrackInfo();
						activity.showPlaying(true);
						activity.updateControls();
						break;
					case Paused:
						activity.showPlaying(false);
						activity.onPlaybackPaused();
				}
				
				// Runs after every state branch so the list rows redraw for the new state;
				// getListAdapter must return a BaseAdapter or the cast throws ClassCastException.
				BaseAdapter adapter = (BaseAdapter) activity.getListAdapter();
				
				if(adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action)) {
				if (activity.seekBar != null) {
					int pos = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);
					activity.seekBar.setProgress(pos);
					activity.setElapsedTimeText(Audio154710.formatTime(pos));
				} else {
					// Without a seek bar, the position in the extra is ignored and the activity is
					// asked to refresh the seek position itself.
					Audio154710.refreshSeekPosition();
				}				
			} else if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
				Audio154710.refreshNowPlaying();
				String nowPlaying = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");

				// A missing or empty text becomes the no_track placeholder. A non-empty text is
				// blanked instead when the service is stopped and the title isn't already the
				// placeholder.
				if ((nowPlaying == null) || (nowPlaying.length() == 0)) {
					nowPlaying = activity.getString(R.string.no_track);
				} else if ((activity.audioService != null) &&
						(activity.audioService.getState() == PlayerState.Stopped) &&
						(activity.nowPlayingText != null) &&
						!activity.nowPlayingText.equals(activity.getString(R.string.no_track))) {
					nowPlaying = "";
				}

				activity.setNowPlayingText(nowPlaying);
			} else if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action)) {
				// a track change needs no handling here
			} else if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) {
				String errorMsg = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
				if(errorMsg != null) {
					activity.setNowPlayingText(errorMsg);
				}
			}				
		}
	}
}
