package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Each run flips blinkView between visible (0) and invisible (4); the caller sets the pace.
 */
final class BlinkRunnable3
    implements Runnable
{
    final Audio154692 activity;

    BlinkRunnable3(Audio154692 audio)
    {
        super();
        activity = audio;
    }

    @Override
    public final void run()
    {
        if (activity.blinkView != null)
        {
            if (activity.blinkVisible)
            {
                activity.blinkView.setVisibility(0);
            } else
            {
                activity.blinkView.setVisibility(4);
            }
            // Toggled after use, so the next run shows the other state.
            activity.blinkVisible = !activity.blinkVisible;
        }
    }
}
