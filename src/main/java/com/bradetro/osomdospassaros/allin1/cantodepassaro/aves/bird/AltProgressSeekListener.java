/*
 * Seeks on an Audio154699 player when the user drags the seek bar, moving the audio service if
 * seeking is allowed and updating the time label; progress set from code is ignored.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

/** Listener for playback position seeking. */
final class AltProgressSeekListener implements SeekBar.OnSeekBarChangeListener
{

	// @formatter:off	

	final Audio154699 player;
	
	
	AltProgressSeekListener (final Audio154699 iPlayer) {
		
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
    	if (fromUser && player.audioService != null)
    	{
            // When seeking is not allowed, the label still follows the thumb but playback stays
            // where it was.
            if (player.canSeek())
            {
            	player.audioService.seekTo(progress);
            }
            
    		final int position = progress;
    		
    		player.setPositionText(Audio154699.formatTime(position));
    	}
    }

    // @formatter:on
}
