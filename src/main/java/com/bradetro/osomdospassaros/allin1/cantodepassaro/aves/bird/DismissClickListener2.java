/*
 * Clears the activity's infoDialogShown flag when any button of the dialog is clicked, since the
 * which argument is ignored.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {

    final Audio154700 activity;

    DismissClickListener2(Audio154700 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.infoDialogShown = false;
    }

}
