/*
 * When the dialog is cancelled, cancels the running info task with interruption allowed, then
 * stops the loading state, clears the task and removes the loading dialog.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class CancelTaskListener3 implements DialogInterface.OnCancelListener {

    final Audio154700 activity;

    CancelTaskListener3(Audio154700 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // With no info task present, none of the cleanup runs.
        if (activity.infoTask != null) {
            activity.infoTask.cancel(true);
            activity.stopInfoLoading();
            activity.clearInfoTask();
            activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        }
    }

}
