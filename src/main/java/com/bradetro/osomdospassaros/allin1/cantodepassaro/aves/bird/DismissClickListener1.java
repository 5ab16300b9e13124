package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Clears dialogOpen when a dialog button is clicked.
 */
final class DismissClickListener1 implements android.content.DialogInterface.OnClickListener
{
    final PlayerActivity activity;

    DismissClickListener1(PlayerActivity audio)
    {
        super();
        activity = audio;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int j)
    {
        activity.dialogOpen = false;
    }
}
