/*
 * Aborts a running track-info load when its dialog is cancelled: it cancels the task with
 * interruption allowed, releases and finishes the load through the activity, and removes the
 * loading dialog; with no task it does nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class CancelTaskListener1 implements android.content.DialogInterface.OnCancelListener
{
    final Audio154699 activity;

    CancelTaskListener1(Audio154699 audio)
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
            Audio154699.releaseInfoTask(activity);
            Audio154699.finishInfoLoad(activity);
            activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        }
    }
}
