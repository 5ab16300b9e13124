package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Click listener for dialog buttons that clears the infoDialogShown flag.
 */
final class DialogClickListener6 implements DialogInterface.OnClickListener {

    private final Audio154719 audio;

    DialogClickListener6(Audio154719 audio) {
        this.audio = audio;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every button, whatever its "which" value, ends up here and clears the flag the same way.
        audio.infoDialogShown = false;
    }
}
