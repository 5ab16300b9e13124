/*
 * Scrolls a ScrollView vertically to the owner's scrollPosition, read when run rather than when
 * built, so a later-posted run uses the latest value.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final class ScrollToOffsetRunnable
        implements Runnable
{
    final Audio154710 owner;
    final ScrollView    scrollView;

    ScrollToOffsetRunnable( Audio154710 activity, ScrollView view )
    {

        owner = activity;
        scrollView = view;
    }

    @Override
    public final void run()
    {
        scrollView.scrollTo( 0, owner.scrollPosition );
    }
}
