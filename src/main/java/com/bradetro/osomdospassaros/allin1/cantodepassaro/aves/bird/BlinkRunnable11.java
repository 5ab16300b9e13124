/*
 * Toggles the owner's blink view once per run; it does not reschedule itself.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class BlinkRunnable11
        implements Runnable
{
    final Audio154711 owner;

    BlinkRunnable11( Audio154711 activity )
    {

        owner = activity;
    }

    @Override
    public final void run()
    {
        if ( owner.blinkView != null )
        {
            // blinkVisible holds the state to apply on this run and is flipped afterwards; 0 is
            // View.VISIBLE, and 4 is View.INVISIBLE, which keeps the layout space.
            if ( owner.blinkVisible )
            {
                owner.blinkView.setVisibility( 0 );
            }
            else
            {
                owner.blinkView.setVisibility( 4 );
            }
            owner.blinkVisible = !owner.blinkVisible;
        }
    }
}
