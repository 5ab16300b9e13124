package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Clears infoDialogVisible when the dialog is cancelled, to match the flag set before
 * showDialog(PlaylistActivity.DIALOG_INFO).
 */
final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    DialogCancelListener2(Audio154689 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.infoDialogShown = false;
    }

    final Audio154689 activity;
}
