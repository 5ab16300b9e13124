/*
 * Click listener that clears infoDialogShown whichever button is pressed, since the which argument
 * is never read.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class DismissClickListener3 implements DialogInterface.OnClickListener {
    final Audio154701 audio;

    DismissClickListener3(Audio154701 activity) {
        this.audio = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        audio.infoDialogShown = false;
    }
}
