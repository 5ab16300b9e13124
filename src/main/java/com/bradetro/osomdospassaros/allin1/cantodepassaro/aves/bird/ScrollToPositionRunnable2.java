/*
 * Scrolls the given ScrollView to the activity's saved scrollY at horizontal offset 0, reading the
 * value when it runs rather than when it is built.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final class ScrollToPositionRunnable2 implements Runnable
{
    final PlayerActivity activity;
    final ScrollView scrollView;

    ScrollToPositionRunnable2(PlayerActivity audio, ScrollView scrollview)
    {
        super();
        activity = audio;
        scrollView = scrollview;
    }

    @Override
    public final void run()
    {
        scrollView.scrollTo(0, activity.scrollY);
    }
}
