/*
 * Seeks the player when the user drags the Audio154690 seek bar, and updates the elapsed-time
 * label. The fromUser check ignores progress changes made from code.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    SeekBarListener(Audio154690 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // progress changed by user
            if (null != this.activity.audioService) {
                // When seeking is not allowed, the label still shows the dragged position while
                // playback stays where it was.
                if (this.activity.canSeek()) {
                    // seek to required position
                    this.activity.audioService.seekTo(progress);
                }
                // display elapsed time
                this.activity.setElapsedTime(Audio154690.formatTime(progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    final Audio154690 activity;
}
