/*
 * When the dialog it is attached to is cancelled, it stops Audio154717's info task if one exists
 * and tidies up; with no task, the cancel does nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final
class TaskCancelListener4 implements DialogInterface.OnCancelListener {

    // ----------------------------------------------------------------------
    // Methods

    @Override
    public final void onCancel(final DialogInterface dialog) {
        if (activity.infoTask != null) {
            // cancel(true) allows the worker thread to be interrupted; the state is then
            // refreshed, the task reference cleared, and the loading dialog removed last.
            activity.infoTask.cancel(true);
            activity.refreshInfoState();
            activity.clearInfoTask();
            activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        }
    }

    // ----------------------------------------------------------------------
    // Fields

    final Audio154717 activity;

    // ----------------------------------------------------------------------
    // Constructors

    TaskCancelListener4(final Audio154717 audio) {
        activity = audio;
    }

}
