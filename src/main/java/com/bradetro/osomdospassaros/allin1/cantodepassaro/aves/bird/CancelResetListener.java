/*
 * Clears infoDialogShown when a dialog is cancelled, for example with the back key.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class CancelResetListener
        implements DialogInterface.OnCancelListener
{
    final Audio154711 owner;

    CancelResetListener( Audio154711 activity )
    {

        owner = activity;
    }

    @Override
    public final void onCancel( DialogInterface unused )
    {

        owner.infoDialogShown = false;
    }
}
