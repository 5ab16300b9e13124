package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

/**
 * Receives broadcast events from the audio service and responds appropriately.
 *
 */
public class Audio154701$AudioServiceReceiver extends BroadcastReceiver {

	/**
	 * Reference to the owner of this receiver.
	 */
	final Audio154701 owner;
	
	/**
	 * Create an object of this type, specifying its owner.
	 * @param a_owner Owner of this receiver.
	 */
	public Audio154701$AudioServiceReceiver(Audio154701 a_owner) {
		
		owner = a_owner;
		
	}

	@Override
	public void onReceive(Context a_activity, Intent a_intent) {

		final String action = a_intent.getAction();

		// Only react while the owner is active
		
		if (owner.isActive()) {

			if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action)) {

				// Extract the event data from the intent object

				String state_name = a_intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
				a_intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);

				// Convert to enumeration type

				PlayerState state = PlayerState.valueOf(state_name);
				switch (state) {

				case Preparing : 
					
					if (owner.audioService != null)
						owner.setNowPlayingText(owner.audioService.getNowPlayingText());
					owner.setPlayingState(true);
					
					owner.updateControls();
					if (owner.seekBar != null) {

						// Reset the seekbar

						owner.seekBar.setProgress(0);

					}
					owner.setTimeText("0:00");

					break;

				case Stopped : 
					
					owner.onPlaybackStopped();
					owner.setPlayingState(false);
					owner.updateControls();

					CharSequence track_message = owner.getString(R.string.no_track);
					// The text is cleared only when it is not already the no-track message, so
					// that message stays on screen.
					if ((owner.nowPlayingText != null) && (!owner.nowPlayingText.equals(track_message))) {
						
						owner.setNowPlayingText("");
						
					}
					break;
					
				case Playing : 

					owner.updateStatus();
					
					// Set the track name and other indicators
					
					owner.updateTrackName();
					
					owner.setPlayingState(true);
					owner.updateControls();
					break;
					
				case Paused : 

					owner.setPlayingState(false);

					owner.onPlaybackPaused();
					break;

				} // state

				// The list is redrawn for every state change so the row indicators follow the
				// player.
				final BaseAdapter list_adapter = (BaseAdapter) owner.getListAdapter();
				if (list_adapter != null) {
					list_adapter.notifyDataSetChanged();
				}

			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action)) {

				// Set time and elapsed, but only if we have these widgets defined

				if (owner.seekBar != null) {

					// Calculate values
					
					int seek_position = a_intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);
		
					// Set values
					
					owner.seekBar.setProgress(seek_position);
					owner.setTimeText(Audio154701.getTimeTextForPosition(seek_position));
					
				} else {
					
					// There was no seekbar defined
					
					owner.updateTimeText();
					
				}

			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {

				owner.updateHeader();
				
				String text = a_intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
				// An empty or missing text is shown as the no-track message.
				if ((text == null) || (text.length() == 0)) {
					
					text = owner.getString(R.string.no_track);
					
				} else if ((owner.audioService != null) && (owner.audioService.getState() == PlayerState.Stopped)) {
					
					CharSequence track_message = owner.getString(R.string.no_track);
					if ((owner.nowPlayingText != null) && (!owner.nowPlayingText.equals(track_message))) {
						
						// While stopped, incoming text is dropped unless the no-track message is
						// already showing.
						text = "";

					}
					
				}
				owner.setNowPlayingText(text);

			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action)) {

				// Do nothing

			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) {

				// Extract parameters

				String message_text = a_intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
				if (message_text != null) {
					
					owner.setNowPlayingText(message_text);
										
				} // message

			} // action
			
		} // isActive
		
	} // onReceive

}
