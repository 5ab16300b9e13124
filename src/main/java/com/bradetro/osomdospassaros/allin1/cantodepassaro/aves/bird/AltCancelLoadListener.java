package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Same as CancelLoadListenerB, for Audio154711: cancels the task in flight and removes the progress
 * dialog.
 */
final class AltCancelLoadListener
        implements DialogInterface.OnCancelListener
{
    final Audio154711    owner;

    AltCancelLoadListener( Audio154711 activity )
    {

        owner = activity;
    }

    @Override
    public final void onCancel( DialogInterface unused )
    {
        if ( owner.infoTask != null )
        {
            owner.infoTask.cancel( true );
            owner.releaseInfoLock();
            owner.clearInfoTask();
            owner.removeDialog( 3 );
        }
    }
}
