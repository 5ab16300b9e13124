package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.View;

/**
 * Runnable for blinking the status view. Flips visibility
 * between VISIBLE and INVISIBLE alternating with blinkVisible.
 */
final class BlinkRunnable14 implements Runnable {

    private final Audio158740 audio;

    BlinkRunnable14(Audio158740 a) {
        audio = a;
    }

    @Override
    public final void run() {
        // With no status view nothing happens, and blinkVisible keeps its value.
        if (audio.blinkView != null) {
            if (audio.blinkVisible) {
                audio.blinkView.setVisibility(View.VISIBLE);
            } else {
                audio.blinkView.setVisibility(View.INVISIBLE);
            }
            // The flag flips after each run, so repeated posts make the view blink.
            audio.blinkVisible = !audio.blinkVisible;
        }
    }
}
