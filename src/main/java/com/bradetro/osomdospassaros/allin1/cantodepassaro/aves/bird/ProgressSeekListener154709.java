/*
 * Turns drags on the seek bar of Audio154709 into seeks on the bound audio service, and moves the
 * time label with the thumb. Changes made by code, such as the progress updater setting the bar,
 * fail the fromUser test, so they never seek.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class ProgressSeekListener154709 implements SeekBar.OnSeekBarChangeListener {
	
	final Audio154709 audio;
	
	ProgressSeekListener154709(Audio154709 audio)
	{
		this.audio = audio;
	}
	
    public final void onProgressChanged(SeekBar bar,
            int progress, boolean fromUser) {
        // Only touch moves seek, and only while the service is bound.
        if (fromUser && audio.audioService != null) {
            if (audio.canSeek()) {
                // The bar's progress is the seek position, in the same units
                // ProgressUpdateRunnable154709 sets from getPosition.
                audio.audioService.seekTo(progress);
            }
            // The time text updates even when seeking is not allowed.
            audio.setTimeText(Audio154709.formatTime(progress));
        }
    }

    public final void onStartTrackingTouch(SeekBar bar) {
        // no op
    }

    public final void onStopTrackingTouch(SeekBar bar) {
        // no op
    }
    
}
