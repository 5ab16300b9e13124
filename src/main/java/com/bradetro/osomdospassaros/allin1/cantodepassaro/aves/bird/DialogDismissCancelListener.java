package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Clears PlayerActivity's dialogVisible flag when the dialog is cancelled. TrackInfoCallback and
 * TrackInfoRunnable2 set that flag just before showing the info dialog.
 */
final class DialogDismissCancelListener implements DialogInterface.OnCancelListener {
    final PlayerActivity activity;

    DialogDismissCancelListener(PlayerActivity audio) {
        activity = audio;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.dialogVisible = false;
    }
}
