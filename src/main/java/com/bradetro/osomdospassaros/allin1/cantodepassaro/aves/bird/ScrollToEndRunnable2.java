/*
 * Scrolls the given ScrollView vertically to the activity's scrollPosition, with the horizontal
 * offset fixed at 0.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final
class ScrollToEndRunnable2 implements Runnable {

    // ----------------------------------------------------------------------
    // Methods

    @Override
    public final void run() {
        // scrollPosition is read when run executes, so a value changed after posting is the one
        // used.
        scrollView.scrollTo(0, activity.scrollPosition);
    }

    // ----------------------------------------------------------------------
    // Fields

    final Audio154717 activity;
    final ScrollView scrollView;

    // ----------------------------------------------------------------------
    // Constructors

    ScrollToEndRunnable2(final Audio154717 activity, final ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

}
