/*
 * Lets the user seek on an Audio154698 player: a drag moves the audio service to the new position
 * when seeking is allowed and shows the formatted time, while progress set from code is ignored.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

/** Listener for playback position seeking. */
final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener
{

	// @formatter:off	
	
	final Audio154698 player;
	
	
	ProgressSeekListener (final Audio154698 iPlayer) {
		
		player = iPlayer;
	}
	
	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
		return;
	}
	
	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		return;
	}
	
    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser)
    {
    	// Without a bound audio service, even the label stays unchanged.
    	if (fromUser && player.audioService != null)
    	{
            if (player.canSeek())
            {
            	player.audioService.seekTo(progress);
            }
            
    		final int position = progress;
    		
    		player.setPositionText(Audio154698.formatTime(position));
    	}
    }
    
	// @formatter:on
}
