package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

/**
 * Runnable that scrolls a ScrollView to the activity's saved
 * scroll position.
 */
final class ScrollToPositionRunnable10 implements Runnable {

    private final Audio154719 audio;
    private final ScrollView scrollView;

    ScrollToPositionRunnable10(Audio154719 audio, ScrollView scrollView) {
        this.audio = audio;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        // The horizontal position is always 0; only the vertical offset saved in scrollPosition
        // is restored.
        scrollView.scrollTo(0, audio.scrollPosition);
    }
}
