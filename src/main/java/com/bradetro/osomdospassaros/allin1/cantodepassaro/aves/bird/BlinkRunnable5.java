/*
 * Toggles the blink view on each run: it is shown when blinkVisible is true and hidden otherwise,
 * and then the flag flips. The runnable does not reschedule itself, and it does nothing while
 * blinkView is null.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.View;

final class BlinkRunnable5 implements Runnable {
    final Audio154699 activity;

    BlinkRunnable5(Audio154699 audio) {
        activity = audio;
    }

    @Override
    public final void run() {
        if (activity.blinkView != null) {
            if (activity.blinkVisible) {
                activity.blinkView.setVisibility(View.VISIBLE);
            } else {
                activity.blinkView.setVisibility(View.INVISIBLE);
            }
            activity.blinkVisible = !activity.blinkVisible;
        }
    }
}
