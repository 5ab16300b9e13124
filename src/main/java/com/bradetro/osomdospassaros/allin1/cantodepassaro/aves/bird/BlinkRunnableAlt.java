/*
 * Makes Audio154701's blinkView blink: each run shows or hides it according to blinkVisible, then
 * flips that flag so the next run does the opposite.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.View;

final class BlinkRunnableAlt implements Runnable {

    final Audio154701 activity;

    BlinkRunnableAlt(Audio154701 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // With no view set, nothing happens and the flag is not flipped, so blinking resumes in
        // the same phase.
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
