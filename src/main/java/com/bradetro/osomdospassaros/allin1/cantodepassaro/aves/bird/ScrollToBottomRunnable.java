/*
 * Scrolls the given ScrollView to x 0 and the activity's scrollPosition, reading that value when
 * run rather than when constructed.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final class ScrollToBottomRunnable implements Runnable {

    final Audio154700 activity;
    final ScrollView            sv;

    ScrollToBottomRunnable(Audio154700 activity, ScrollView sv) {
        super();
        this.activity = activity;
        this.sv = sv;
    }

    @Override
    public void run() {
        sv.scrollTo(0, activity.scrollPosition);
    }

}
