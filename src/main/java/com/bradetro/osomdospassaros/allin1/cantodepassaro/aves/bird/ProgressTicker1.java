package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Refreshes the progress bar and elapsed-time text once, then reposts itself every second only
 * while the service reports playing, so a pause or stop ends the loop.
 */
final class ProgressTicker1 implements Runnable
{
    final PlayerActivity activity;

    ProgressTicker1(PlayerActivity audio)
    {
        super();
        activity = audio;
    }

    @Override
    public final void run()
    {
        if (activity.playerService != null)
        {
            if (activity.progressBar != null)
            {
                int j = activity.playerService.getPosition();
                // A position of -1 still goes to the bar, but the text falls back to "0:00"
                // instead of formatting it.
                if (j != -1)
                {
                    activity.progressBar.setProgress(j);
                    activity.updateTimeText(PlayerActivity.formatTime(j));
                } else
                {
                    activity.progressBar.setProgress(j);
                    activity.updateTimeText("0:00");
                }
                if (activity.playerService.isPlaying())
                {
                    activity.progressBar.postDelayed(activity.progressRunnable, 1000L);
                }
            } else
            {
                PlayerActivity.logProgressState();
            }
        }
    }
}
