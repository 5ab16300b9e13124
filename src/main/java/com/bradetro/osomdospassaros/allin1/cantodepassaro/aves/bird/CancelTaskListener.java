/*
 * When the dialog is cancelled, stops the pending info task with interruption, releases the info
 * lock, clears the task and removes the loading dialog. Nothing happens when no task is pending.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class CancelTaskListener implements DialogInterface.OnCancelListener {
    CancelTaskListener(Audio154689 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (null != this.activity.infoTask) {
            this.activity.infoTask.cancel(true);
            this.activity.releaseInfoLock();
            this.activity.clearInfoTask();
            this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        }
    }

    final Audio154689 activity;
}
