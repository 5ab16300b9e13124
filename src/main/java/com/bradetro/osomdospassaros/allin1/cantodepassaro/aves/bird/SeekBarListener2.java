package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener
{
    final PlayerActivity2 activity;

    SeekBarListener2(PlayerActivity2 audio)
    {
        super();
        activity = audio;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int j, boolean flag)
    {
        // Only user drags seek; changes made by code, such as the progress ticker, come back with
        // flag false.
        if (flag && activity.playerService != null)
        {
            // The time text follows the drag even when the service is not ready to seek.
            if (activity.isServiceReady())
            {
                activity.playerService.seekTo(j);
            }
            activity.updateTimeText(PlayerActivity2.formatTime(j));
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
