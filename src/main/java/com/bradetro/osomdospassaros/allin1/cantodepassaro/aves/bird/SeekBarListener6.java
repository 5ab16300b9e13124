package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

/**
 * Seek bar change listener: on user changes, seeks the service when
 * seeking is possible and updates the displayed time.
 */
final class SeekBarListener6 implements SeekBar.OnSeekBarChangeListener {

    private final Audio158740 audio;

    SeekBarListener6(Audio158740 audio) {
        this.audio = audio;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user count; progress set by code, for example by the progress updater,
        // is ignored here.
        if (fromUser && audio.audioService != null) {
            // When seeking is not possible the time label still follows the thumb, but playback
            // does not move.
            if (audio.canSeek()) {
                audio.audioService.seekTo(progress);
            }
            // formatTime turns a position into the text shown for the time.
            audio.setTimeText(Audio158740.formatTime(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
