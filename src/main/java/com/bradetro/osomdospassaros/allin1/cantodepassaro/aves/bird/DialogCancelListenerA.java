/*
 * Sets the shared infoDialogShown flag on Audio154719 back to false whenever the dialog it listens
 * to is cancelled rather than clicked.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Cancel listener that just clears the infoDialogShown flag.
 */
final class DialogCancelListenerA implements DialogInterface.OnCancelListener {

    private final Audio154719 audio;

    DialogCancelListenerA(Audio154719 audio) {
        this.audio = audio;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        audio.infoDialogShown = false;
    }
}
