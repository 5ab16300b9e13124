/*
 * Toggles the Audio154690 blink view on each run: it applies the current blinkVisible flag as
 * VISIBLE or INVISIBLE and then flips it, so repeated runs alternate. Does nothing while blinkView
 * is null.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.View;

final class PlaylistBlinkRunnable implements Runnable {
    PlaylistBlinkRunnable(Audio154690 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (null != this.activity.blinkView) {
            if (this.activity.blinkVisible) {
                this.activity.blinkView.setVisibility(View.VISIBLE);
            } else {
                this.activity.blinkView.setVisibility(View.INVISIBLE);
            }
            this.activity.blinkVisible = !this.activity.blinkVisible;
        }
    }

    final Audio154690 activity;
}
