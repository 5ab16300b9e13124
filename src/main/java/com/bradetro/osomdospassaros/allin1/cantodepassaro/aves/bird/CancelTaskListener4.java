/*
 * Cancel listener for the loading dialog that stops a running track info task and undoes its
 * loading UI.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class CancelTaskListener4 implements DialogInterface.OnCancelListener {
    final Audio154701 audio;

    CancelTaskListener4(Audio154701 activity) {
        this.audio = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // With no task in flight, cancelling does nothing; otherwise cancel(true) may interrupt
        // the worker before the reference is cleared.
        if (audio.infoTask != null) {
            audio.infoTask.cancel(true);
            audio.clearTrackInfoTask();
            audio.hideLoadingIndicator();
            audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
        }
    }
}
