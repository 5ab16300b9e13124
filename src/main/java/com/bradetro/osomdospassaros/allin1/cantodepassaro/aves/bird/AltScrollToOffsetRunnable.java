/*
 * Scrolls a ScrollView vertically to the owner's scrollPosition, read when run rather than when
 * built, so a later-posted run uses the latest value.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final class AltScrollToOffsetRunnable
        implements Runnable
{
    final Audio154711 owner;
    final ScrollView    scrollView;

    AltScrollToOffsetRunnable( Audio154711 activity, ScrollView view )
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
