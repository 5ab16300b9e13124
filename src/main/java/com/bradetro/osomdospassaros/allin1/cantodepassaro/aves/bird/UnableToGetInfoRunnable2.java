/*
 * Removes dialog 3 and shows a long toast, duration 1 being Toast.LENGTH_LONG, saying the track
 * info could not be obtained; the owner activity serves as the context.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final class UnableToGetInfoRunnable2
        implements Runnable
{
    final Audio154711 owner;

    UnableToGetInfoRunnable2( Audio154711 activity )
    {

        owner = activity;
    }

    @Override
    public final void run()
    {
        owner.removeDialog( 3 );
        Toast.makeText( owner, R.string.unable_to_get_track_info, 1 ).show();
    }
}
