package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

/**
 * Seeks playback when the user drags the seek bar on the playlist screen.
 */
final class ProgressSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    final PlaylistActivity activity;

    ProgressSeekListener2(PlaylistActivity audio) {
        activity = audio;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // z is the fromUser flag, so progress set from code never seeks. The time label follows
        // the drag even when canSeek() is false.
        if (z && activity.audioService != null) {
            if (activity.canSeek()) {
                activity.audioService.seekTo(i);
            }
            activity.setTimeText(PlaylistActivity.formatTime(i));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
