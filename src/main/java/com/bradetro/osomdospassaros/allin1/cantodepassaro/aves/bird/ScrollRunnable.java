package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

/**
 * Scrolls the view to the activity's scrollPosition. The position is read when the runnable runs,
 * not when it is created.
 */
final class ScrollRunnable implements Runnable {
    final Audio154699 activity;
    final ScrollView scrollView;

    ScrollRunnable(Audio154699 audio, ScrollView scrollView2) {
        activity = audio;
        scrollView = scrollView2;
    }

    @Override
    public final void run() {
        scrollView.scrollTo(0, activity.scrollPosition);
    }
}
