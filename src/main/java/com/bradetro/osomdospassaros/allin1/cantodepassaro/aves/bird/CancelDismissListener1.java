/*
 * Clears the activity's infoDialogShown flag when a dialog is cancelled; the info callbacks set it
 * true right before showing DIALOG_INFO.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class CancelDismissListener1 implements android.content.DialogInterface.OnCancelListener
{
    final Audio154699 activity;

    CancelDismissListener1(Audio154699 audio)
    {
        super();
        activity = audio;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        activity.infoDialogShown = false;
    }
}
