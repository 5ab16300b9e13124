/*
 * Seek bar listener that reacts only to user drags: it seeks the playback service when the
 * activity allows seeking, and it always updates the time label to the dragged position.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class ProgressSeekListener3 implements SeekBar.OnSeekBarChangeListener {
    final Audio154702 audio;

    ProgressSeekListener3(Audio154702 activity) {
        this.audio = activity;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes with fromUser false, such as those from setProgress calls, are ignored, so they
        // never seek the player.
        if (fromUser && audio.audioService != null) {
            if (audio.canSeek()) {
                audio.audioService.seekTo(progress);
            }
            audio.setTimeText(Audio154702.formatTime(progress));
        }
    }
}
