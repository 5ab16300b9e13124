/*
 * Refreshes the activity's seek bar and time label from the player's position and, while playing,
 * posts progressUpdater again after 1000 ms; once playback stops, the loop ends until something
 * posts it again.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ProgressTicker1 implements Runnable
{
    final Audio154699 activity;

    ProgressTicker1(Audio154699 audio)
    {
        super();
        activity = audio;
    }

    @Override
    public final void run()
    {
        if (activity.audioService != null)
        {
            if (activity.seekBar != null)
            {
                int j = activity.audioService.getPosition();
                // A position of -1 still goes to the bar, but the label reads 0:00 instead of a
                // formatted -1.
                if (j != -1)
                {
                    activity.seekBar.setProgress(j);
                    activity.updateTimeText(Audio154699.formatTime(j));
                } else
                {
                    activity.seekBar.setProgress(j);
                    activity.updateTimeText("0:00");
                }
                if (activity.audioService.isPlaying())
                {
                    activity.seekBar.postDelayed(activity.progressUpdater, 1000L);
                }
            } else
            {
                Audio154699.logProgressState();
            }
        }
    }
}
