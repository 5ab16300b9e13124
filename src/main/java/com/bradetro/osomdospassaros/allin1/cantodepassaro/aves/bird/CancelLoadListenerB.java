/*
 * Handles the cancel of an Audio154710 screen's loading dialog: when an info task is set, it
 * cancels it with interruption, releases the screen's info lock, clears the task and removes the
 * dialog with id 3.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Runs when the load-progress dialog is cancelled; does nothing unless a task is in flight.
 */
final class CancelLoadListenerB
        implements DialogInterface.OnCancelListener
{
    final Audio154710 owner;

    CancelLoadListenerB( Audio154710 activity )
    {

        owner = activity;
    }

    @Override
    public final void onCancel( DialogInterface unused )
    {
        if ( owner.infoTask != null )
        {
            // The task is cancelled before the dialog is removed, so its result is not shown after
            // the user has backed out.
            owner.infoTask.cancel( true );
            owner.releaseInfoLock();
            owner.clearInfoTask();
            owner.removeDialog( 3 );
        }
    }
}
