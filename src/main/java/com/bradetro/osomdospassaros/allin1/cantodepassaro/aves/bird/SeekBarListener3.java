/*
 * Turns user drags on the seek bar into seeks on Audio154701's audio service and updates the time
 * label. Changes made by code, where fromUser is false, are ignored.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class SeekBarListener3 implements SeekBar.OnSeekBarChangeListener {

    final Audio154701 activity;

    SeekBarListener3(Audio154701 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        if (fromUser) {
            if (activity.audioService != null) {
                // The label follows the thumb even when canSeek refuses, as long as a service is
                // bound.
                if (activity.canSeek()) {
                    activity.audioService.seekTo(progress);
                }
                activity.setTimeText(Audio154701
                        .formatTime(progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

}
