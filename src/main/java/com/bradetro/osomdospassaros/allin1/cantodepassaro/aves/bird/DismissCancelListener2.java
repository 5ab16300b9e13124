/*
 * Cancel listener that clears the activity's infoDialogShown flag when the info dialog is
 * cancelled, so the activity no longer treats it as open.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class DismissCancelListener2 implements DialogInterface.OnCancelListener {
    final Audio154701 audio;

    DismissCancelListener2(Audio154701 activity) {
        this.audio = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        audio.infoDialogShown = false;
    }
}
