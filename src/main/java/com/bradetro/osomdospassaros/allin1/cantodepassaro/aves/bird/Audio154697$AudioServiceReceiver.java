/*
 * Applies audio-service broadcasts to the activity's playback screen. State changes update the
 * controls, the now-playing text and the seek bar. Position updates move the seek bar and the time
 * label, and text changes replace the now-playing line. Every broadcast is dropped while the
 * activity is not bound to the service. TRACK_CHANGED is accepted but changes nothing, and an
 * ERROR shows its message when one is present.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

	class Audio154697$AudioServiceReceiver extends BroadcastReceiver
	{
		final Audio154697 activity;

		public Audio154697$AudioServiceReceiver(Audio154697 activity)
		{
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();

			if (activity.isServiceBound())
			{
				if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action))
				{
					String stateName = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
					intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);
					// stateName must be a PlayerState constant name. The switch handles four
					// states, and any other state gets only the list refresh below.
					PlayerState state = PlayerState.valueOf(stateName);
					
					switch(state)
					{
						// Shows the service's text and resets the seek bar and the label to 0:00
						// for the track being prepared.
						case Preparing:
						{
							if (activity.audioService != null)
								activity.setNowPlayingText(activity.audioService.getNowPlayingText());

							activity.setPlayingState(true);
							activity.updateControls();

							if (activity.seekBar != null)
								activity.seekBar.setProgress(0);

							activity.setPositionText("0:00");
							break;
						}
						case Stopped:
						{
							activity.onPlaybackStopped();
							activity.setPlayingState(false);
							activity.updateControls();

							// Clears the line on stop unless it already shows the no-track text,
							// so that message stays visible.
							if (activity.nowPlayingText != null && !activity.nowPlayingText.equals(activity.getString(R.string.no_track)))
								activity.setNowPlayingText("");

							break;
						}
						case Playing:
						{
							Audio154697.prepareNowPlaying();
							activity.updateNowPlayingText();
							activity.setPlayingState(true);
							activity.updateControls();
							break;
						}
						case Paused:
						{
							activity.setPlayingState(false);
							activity.onPlaybackPaused();
							break;
						}
					}

					// The list is redrawn after every state change, so its rows reflect the new
					// playing state.
					BaseAdapter adapter = (BaseAdapter)activity.getListAdapter();
	
					if (adapter != null)
						adapter.notifyDataSetChanged();
				}
				else
				{
					if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action))
					{
						if (activity.seekBar != null)
						{
							// The same value sets the seek bar's progress and, through formatTime,
							// the label. Without a seek bar, the static updatePosition is called
							// instead.
							int seekPosition = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);
							activity.seekBar.setProgress(seekPosition);
							activity.setPositionText(Audio154697.formatTime(seekPosition));
						}
						else
							Audio154697.updatePosition();
					}
					else
					{
						if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action))
						{
							Audio154697.onNowPlayingTextChanged();
							String text = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
							
							// Empty text becomes the no-track string. Non-empty text is blanked
							// when the service is stopped and the line does not already show
							// no-track, so a title that arrives after a stop leaves an empty line.
							if (text == null || text.length() == 0)
								text = activity.getString(R.string.no_track);
							else
							{ 
								if (activity.audioService != null && activity.audioService.getState() == PlayerState.Stopped)
								{
									if (activity.nowPlayingText != null && !(activity.nowPlayingText.equals(activity.getString(R.string.no_track))))
										text = "";
								}
							}

							activity.setNowPlayingText(text);
						}
						else
						{
							if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action))
								;
							else
							{
								if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action))
								{
									String error_message = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
			
									if (error_message != null)
										activity.setNowPlayingText(error_message);
								}
							}
						}
					}
				}
			}
		}
	}
