/*
 * Runnable that scrolls the given ScrollView to the activity's scrollPosition at x 0, reading the
 * field when it runs, not when it is built.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final class ScrollToPositionRunnable4 implements Runnable {
    final Audio154701 audio;
    final ScrollView scroll;

    ScrollToPositionRunnable4(Audio154701 activity, ScrollView scrollView) {
        this.audio = activity;
        this.scroll = scrollView;
    }

    @Override
    public final void run() {
        this.scroll.scrollTo(0, audio.scrollPosition);
    }
}
