/*
 * Resets the Audio154717 activity's infoDialogShown flag when any dialog button is pressed.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final
class DialogClickListener5 implements DialogInterface.OnClickListener {

    // ----------------------------------------------------------------------
    // Methods

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The which argument is ignored, so every button has the same effect.
        activity.infoDialogShown = false;
    }

    // ----------------------------------------------------------------------
    // Fields

    final Audio154717 activity;

    // ----------------------------------------------------------------------
    // Constructors

    DialogClickListener5(final Audio154717 audio) {
        activity = audio;
    }

}
