/*
 * Resets the Audio154717 activity's infoDialogShown flag when the dialog it is attached to is
 * cancelled, for example by the back key.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final
class DialogCancelListener5 implements DialogInterface.OnCancelListener {

    // ----------------------------------------------------------------------
    // Methods

    @Override
    public final void onCancel(final DialogInterface dialog) {
        // After this the activity no longer counts the info dialog as showing.
        activity.infoDialogShown = false;
    }

    // ----------------------------------------------------------------------
    // Fields

    final Audio154717 activity;

    // ----------------------------------------------------------------------
    // Constructors

    DialogCancelListener5(final Audio154717 audio) {
        activity = audio;
    }

}
