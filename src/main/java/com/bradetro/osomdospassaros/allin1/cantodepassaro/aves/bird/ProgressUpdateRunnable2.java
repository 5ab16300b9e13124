/*
 * Copies the service's position into the seek bar and time label, then posts
 * player.progressUpdater again after 1000 ms while playing, so the updates stop once playback
 * stops.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

/** Runnable for the track position update thread. */
final class ProgressUpdateRunnable2 implements Runnable
{

	// @formatter:off	
	
	final Audio154698 player;
	
	
	ProgressUpdateRunnable2 (final Audio154698 iPlayer) {
		
		player = iPlayer;
	}
	
	@Override
	public final void run()
	{
		if (player.audioService != null)
		{
			final SeekBar seekBar = player.seekBar;
			
			if (seekBar != null)
			{
				final int position = player.audioService.getPosition();
				
				// A position of -1 shows "0:00" instead of a formatted time, while the bar still
				// receives -1.
				if (position != -1)
				{
					seekBar.setProgress(position);
					
					player.setPositionText(Audio154698.formatTime(position));
				}
				else {
					
					seekBar.setProgress(position);
					
					player.setPositionText("0:00");
				}
				
				if (player.audioService.isPlaying()) {
					seekBar.postDelayed(player.progressUpdater, 1000L);
				}
			}
			else {
				Audio154698.access$4000();
			}
		}
	}
	
	// @formatter:on
}
