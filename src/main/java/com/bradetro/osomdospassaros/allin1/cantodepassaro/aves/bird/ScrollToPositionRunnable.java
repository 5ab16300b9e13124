/*
 * Scrolls the given ScrollView vertically to the activity's scrollPosition. The value is read when
 * the runnable executes, not when it is created.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final class ScrollToPositionRunnable implements Runnable {
    ScrollToPositionRunnable(Audio154689 activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        this.scrollView.scrollTo(0, this.activity.scrollPosition);
    }

    final ScrollView scrollView;
    final Audio154689 activity;
}
