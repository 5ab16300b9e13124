/*
 * Seeks the Audio154692 player when the user drags the seek bar and updates the time label to the
 * new position; the start and stop of a touch need no handling.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener
{
    final Audio154692 activity;

    SeekBarListener2(Audio154692 audio)
    {
        super();
        activity = audio;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int j, boolean flag)
    {
        // Only changes made by the user count, so progress set by the ticker causes no seek; the
        // label updates even when the service is not ready.
        if (flag && activity.audioService != null)
        {
            if (activity.isServiceReady())
            {
                activity.audioService.seekTo(j);
            }
            activity.updateTimeText(Audio154692.formatTime(j));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
