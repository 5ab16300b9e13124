package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Cancel listener for the loading dialog.
 * On cancel: cancel the load task, reset progress and playback
 * state, remove the loading dialog.
 */
final class TaskCancelListener5 implements DialogInterface.OnCancelListener {

    private final Audio154719 audio;

    TaskCancelListener5(Audio154719 audio) {
        this.audio = audio;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // With no load task running, cancelling does nothing, and the loading dialog is not
        // removed here.
        if (audio.infoTask != null) {
            // cancel(true) lets the running task be interrupted, not only stopped before it
            // starts.
            audio.infoTask.cancel(true);
            Audio154719.resetProgress(audio);
            Audio154719.resetPlaybackState(audio);
            audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
        }
    }
}
