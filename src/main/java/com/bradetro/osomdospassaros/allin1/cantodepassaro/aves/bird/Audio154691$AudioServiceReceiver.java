/*
 * Turns player-service broadcasts into UI updates on the owning Audio154691, choosing the update
 * by the intent action. Every broadcast is ignored unless the owner reports the service as bound.
 * State changes drive the playing indicator, controls, seek bar and now-playing text. Position,
 * now-playing text and error broadcasts update their own views, and track changes do nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

	public class Audio154691$AudioServiceReceiver extends BroadcastReceiver {

		/**
		 * Fixed at construction; every view and service access in this receiver goes through it.
		 */
		final Audio154691 owner;

		/**
		 * Constructor.
		 * 
		 * @param owner
		 *            The owner {@link Audio154691} instance with which
		 *            we will interact.
		 */
		public Audio154691$AudioServiceReceiver(Audio154691 owner) {
			super();
			this.owner = owner;
		}

		/**
		 * Performs UI updates based on communications received from the
		 * player service.
		 * 
		 */
		@Override
		public void onReceive(Context context,
				Intent intent) {

			String action = intent.getAction();
			// Broadcasts are ignored while unbound, so owner.audioService is not relied on before
			// binding.
			if (owner.isServiceBound()) {
				/*
				 * Audio player state has changed.
				 */
				if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED"
						.equals(action)) {
					String playerStateString = intent
							.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
					PlayerState newState = null;
					intent.getIntExtra(
							"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);
					// valueOf needs the STATE extra to name a PlayerState constant exactly; a
					// missing or unknown value throws instead of falling to the default case.
					newState = PlayerState
							.valueOf(playerStateString);
					switch (newState) {

						/*
						 * The player is preparing. Show the track text and
						 * reset the seek bar and position.
						 */
						case Preparing:
							if (owner.audioService != null) {
								owner.setNowPlayingText(owner.audioService
										.getNowPlayingText());
							}
							owner.showPlayingState(true);
							owner.updateControlsEnabled();

							if (owner.seekBar != null) {
								// Resetting progress to 0 alongside the "0:00" text keeps the bar
								// and the position label in step before the new track reports any
								// position.
								owner.seekBar.setProgress(0);
							}
							owner.setPositionText("0:00");
							break;
						/*
						 * The player is stopped. We just reflect it in UI.
						 */
						case Stopped:
							owner.onPlaybackStopped();
							owner.showPlayingState(false);
							owner.updateControlsEnabled();
							// Clears the text unless it already shows the no-track placeholder, so
							// that placeholder stays visible after a stop.
							if (owner.nowPlayingText != null && !owner.nowPlayingText.equals(owner.getString(R.string.no_track))) {
								owner.setNowPlayingText("");
							}
							break;

						/*
						 * Playing.
						 */
						case Playing:
							Audio154691.updatePlayerViews();
							owner.updateTrackDisplay();
							owner.showPlayingState(true);
							owner.updateControlsEnabled();
							break;

						/*
						 * Paused.
						 */
						case Paused:
							owner.showPlayingState(false);
							owner.onPlaybackPaused();
							break;
								
						default:
							break;
					}
					/*
					 * Refresh the playlist rows to reflect the new state.
					 */
					BaseAdapter adapterView;
					// The cast assumes the list adapter is a BaseAdapter; the refresh runs after
					// every state, including ones the switch ignores.
					if ((adapterView = (BaseAdapter) owner.getListAdapter()) != null) {
						adapterView.notifyDataSetChanged();
					}
				} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED"
						.equals(action)) {
					if (owner.seekBar != null) {
						// A missing position extra reads as 0, so the bar resets and formatTime
						// fills the label for that position.
						int newPos = intent.getIntExtra(
								"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);
						owner.seekBar.setProgress(newPos);
						owner.setPositionText(Audio154691.formatTime(newPos));
					} else {
						Audio154691.updateSeekBarView();
					}
				} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED"
						.equals(action)) {
					Audio154691.updateNowPlayingView();
					String nowPlayingText = intent
							.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
					// A null or empty text shows the no-track string; a real text is blanked
					// instead when the player is stopped and the screen does not already show that
					// placeholder.
					if (nowPlayingText == null
							|| nowPlayingText.length() == 0) {
						nowPlayingText = owner.getString(R.string.no_track);
					} else if ( owner.audioService != null &&
							owner.audioService.getState() == PlayerState.Stopped &&
							owner.nowPlayingText != null && !owner.nowPlayingText.equals(owner.getString(R.string.no_track))) {
						nowPlayingText = "";
					}
					owner.setNowPlayingText(nowPlayingText);
				} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED"
						.equals(action)) {
					/*
					 * Nothing to update.
					 */
				} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) {
					String errorMessage = intent
							.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
					// A null message leaves the current now-playing text unchanged.
					if (errorMessage != null) {
						owner.setNowPlayingText(errorMessage);
					}
				}
			}
		}
	}
