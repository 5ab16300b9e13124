package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio154700$AudioServiceReceiver extends BroadcastReceiver {
	
	final Audio154700 activity;
	
	public Audio154700$AudioServiceReceiver(Audio154700 activity) {
		super();
		
		this.activity = activity; 
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		// Broadcasts that arrive while the activity cannot accept them are dropped, not queued.
		if (activity.canRecvBroadcast()) {

			if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action)) {

				// Read the current player state
				String stateValue = intent.getStringExtra(
						"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE"); 
				intent.getIntExtra(
						"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0); 

				// Activity audio state
				switch (PlayerState.valueOf(stateValue)) {
				case Preparing:
					// Set timeline intermediate if previously invalid (i.e. track skipped/
					// selected by user) 
					if (activity.audioService != null) {
						activity.setNowPlayingText(activity.audioService.getNowPlayingText());
					}
					activity.setSeekIntermediate(true);
					activity.setButtonState();
					
					// Clear timeline start value
					if (activity.seekBar != null) {
						activity.seekBar.setProgress(0);
					}

					// Clear timeline start text
					activity.setTimelineText("0:00");

					break;
				case Stopped:
					// Apply highlight to the current track (if any)
					activity.playlistHighlight();

					// Update UI for new state
					activity.setSeekIntermediate(false);
					activity.setButtonState();
					
					// Do not clear the timeline if already invalid i.e. track skipped/
					// selected by user 
					if (activity.nowPlayingText != null && !activity.nowPlayingText.equals(activity.getString(R.string.no_track))) {
						activity.setNowPlayingText("");
					}
					
					break;
				
				case Playing:
					Audio154700.resetTrackState();
					activity.refreshTrack();

					// Update UI for new state
					activity.setSeekIntermediate(true);
					activity.setButtonState();

					break;

				case Paused:

					// Update UI for new state
					activity.setSeekIntermediate(false);
					activity.pausedSetButtons();

					break;

				default:
					break;
				}

				// Update the media list view
				BaseAdapter adapter = (BaseAdapter)activity.getListAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action)) {

				// Update UI for new timeline position
				if (activity.seekBar != null) {

					// Read extra data
					int progress = intent.getIntExtra(
							"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0); 

					// Update timeline marker in seekbar
					activity.seekBar.setProgress(progress);

					// Update duration field
					activity.setTimelineText(Audio154700.formatTime(progress));

				} else {
					// Without a seek bar the position is dropped and the timeline is reset.
					Audio154700.resetTimeline();
				}

			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
				
				Audio154700.nowPlayingTextChanged();

				// Read extra data
				String npText = intent.getStringExtra(
						"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT"); 
				
				// Show 'no track' text if empty,
				// but clear it if stopped (i.e. track skipped/selected by user) 
				if (npText == null || npText.length() == 0) {
					npText = activity.getString(R.string.no_track);
				} else {
					if (activity.audioService != null) {
						if (activity.audioService.getState() == PlayerState.Stopped) {
							if (activity.nowPlayingText != null && !activity.nowPlayingText.equals(activity.getString(R.string.no_track))) {
								npText = "";
							}
						}
						
					}
				}
				
				activity.setNowPlayingText(npText);

			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action)) {
				
				// Nothing to do

			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) {
				
				// Display an error message
				String errorMessage = intent.getStringExtra(
						"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE"); 
				if (errorMessage != null) {
					
					// Display error
					activity.setNowPlayingText(errorMessage);
				}

			}
			
		}
		
	}
	
}
