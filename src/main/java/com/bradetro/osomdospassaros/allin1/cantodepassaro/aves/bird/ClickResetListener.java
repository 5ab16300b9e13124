/*
 * Clears infoDialogShown when any dialog button is clicked; the button id is ignored, so every
 * button acts the same.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class ClickResetListener
        implements DialogInterface.OnClickListener
{
    final Audio154711 owner;

    ClickResetListener( Audio154711 activity )
    {

        owner = activity;
    }

    @Override
    public final void onClick( DialogInterface unused, int id )
    {

        owner.infoDialogShown = false;
    }
}
