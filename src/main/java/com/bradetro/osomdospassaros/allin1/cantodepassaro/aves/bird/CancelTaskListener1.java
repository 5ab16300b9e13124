package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Cancelling dialog 3 interrupts the pending info task; with no task, nothing happens, not even
 * closing the dialog.
 */
final class CancelTaskListener1 implements android.content.DialogInterface.OnCancelListener
{
    final PlayerActivity activity;

    CancelTaskListener1(PlayerActivity audio)
    {
        super();
        activity = audio;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        if (activity.infoTask != null)
        {
            activity.infoTask.cancel(true);
            PlayerActivity.releaseInfoTask(activity);
            PlayerActivity.finishInfoLoad(activity);
            activity.removeDialog(3);
        }
    }
}
