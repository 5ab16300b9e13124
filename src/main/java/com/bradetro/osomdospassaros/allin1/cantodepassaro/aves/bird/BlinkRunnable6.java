/*
 * Makes a view blink: each run shows or hides the activity's blinkView according to blinkVisible,
 * then flips that flag so the next run does the opposite.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.View;

final class BlinkRunnable6 implements Runnable {

    final Audio154700 activity;

    BlinkRunnable6(Audio154700 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // With no view set, nothing happens and the flag is not flipped.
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
