package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Clears PlayerActivity's dialogVisible flag when any dialog button is pressed, whatever its
 * index. It is the button counterpart of DialogDismissCancelListener.
 */
final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final PlayerActivity activity;

    DialogDismissClickListener(PlayerActivity audio) {
        activity = audio;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.dialogVisible = false;
    }
}
