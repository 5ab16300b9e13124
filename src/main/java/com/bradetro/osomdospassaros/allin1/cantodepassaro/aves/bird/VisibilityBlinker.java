package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.View;

/**
 * Toggles the blink view each run; visibility follows the flag before the flip, so the first run
 * after blinkVisible is true shows the view.
 */
final
class VisibilityBlinker implements Runnable {

    // ----------------------------------------------------------------------
    // Methods

    @Override
    public final void run() {
        if (activity.blinkView != null) {
            if (activity.blinkVisible) {
                activity.blinkView.setVisibility(View.VISIBLE);
            } else {
                activity.blinkView.setVisibility(View.INVISIBLE);
            }

            // Flipping after applying means alternate calls show and hide the view.
            activity.blinkVisible = !activity.blinkVisible;
        }
    }

    // ----------------------------------------------------------------------
    // Fields

    final Audio154717 activity;

    // ----------------------------------------------------------------------
    // Constructors

    VisibilityBlinker(final Audio154717 audio) {
        activity = audio;
    }

}
