/*
 * Runnable that applies the activity's blinkVisible flag to blinkView and then inverts the flag,
 * so each run shows the opposite state of the one before.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.View;

final class BlinkRunnable7 implements Runnable {
    final Audio154702 audio;

    BlinkRunnable7(Audio154702 activity) {
        this.audio = activity;
    }

    @Override
    public final void run() {
        // z stays false when blinkVisible was true, which gives the inverted value; with no
        // blinkView the flag is left unchanged.
        boolean z = false;
        if (this.audio.blinkView != null) {
            if (this.audio.blinkVisible) {
                this.audio.blinkView.setVisibility(View.VISIBLE);
            } else {
                this.audio.blinkView.setVisibility(View.INVISIBLE);
            }
            // Toggle so the next run flips the visibility
            if (!this.audio.blinkVisible) {
                z = true;
            }
            this.audio.blinkVisible = z;
        }
    }
}
