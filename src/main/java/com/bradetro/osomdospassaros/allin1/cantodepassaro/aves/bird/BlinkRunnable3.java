/*
 * Each run sets the activity's blink view visible or invisible from the blinkVisible flag and then
 * flips the flag, so repeated runs alternate; a null view leaves the flag unchanged.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.View;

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
                activity.blinkView.setVisibility(View.VISIBLE);
            } else
            {
                activity.blinkView.setVisibility(View.INVISIBLE);
            }
            // Flipped after use, so the flag holds the state the next run applies.
            activity.blinkVisible = !activity.blinkVisible;
        }
    }
}
