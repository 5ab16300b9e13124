/*
 * On a dialog button click, clears the activity's infoDialogShown flag, so this closing path
 * resets it the same way as CancelDismissListener1.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class DismissClickListener1 implements android.content.DialogInterface.OnClickListener
{
    final Audio154699 activity;

    DismissClickListener1(Audio154699 audio)
    {
        super();
        activity = audio;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int j)
    {
        activity.infoDialogShown = false;
    }
}
