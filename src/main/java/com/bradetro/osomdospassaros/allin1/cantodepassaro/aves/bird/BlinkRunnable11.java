package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Each run flips the indicator between visible and invisible; repeated posting makes it blink.
 */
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
        if ( owner.indicator != null )
        {
            if ( owner.indicatorVisible )
            {
                // The values are View.VISIBLE (0) and View.INVISIBLE (4); invisible keeps the
                // layout space.
                owner.indicator.setVisibility( 0 );
            }
            else
            {
                owner.indicator.setVisibility( 4 );
            }
            owner.indicatorVisible = !owner.indicatorVisible;
        }
    }
}
