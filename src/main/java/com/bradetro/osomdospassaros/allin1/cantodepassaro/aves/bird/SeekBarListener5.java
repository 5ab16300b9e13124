/*
 * Turns user drags on a seek bar into seeks on Audio154719's audio service. Changes made in code
 * arrive with fromUser false and are ignored, and the two touch callbacks do nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final
class SeekBarListener5 implements SeekBar.OnSeekBarChangeListener {

    // ----------------------------------------------------------------------
    // Methods

    @Override
    public final void onProgressChanged(final SeekBar bar, final int progress, final boolean fromUser) {
        if (fromUser && activity.audioService != null) {
            // When canSeek is false, the playback position is left alone but the time text still
            // follows the thumb.
            if (activity.canSeek()) {
                activity.audioService.seekTo(progress);
            }
            activity.setTimeText(Audio154719.formatTime(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar bar) {}

    @Override
    public final void onStopTrackingTouch(final SeekBar bar) {}

    // ----------------------------------------------------------------------
    // Fields

    final Audio154719 activity;

    // ----------------------------------------------------------------------
    // Constructors

    SeekBarListener5(final Audio154719 audio) {
        activity = audio;
    }

}
