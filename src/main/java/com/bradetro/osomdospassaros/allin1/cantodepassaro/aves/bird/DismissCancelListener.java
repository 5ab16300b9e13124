/*
 * Clears the activity's infoDialogShown flag when the dialog it is attached to is cancelled, for
 * example with the back key.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class DismissCancelListener implements DialogInterface.OnCancelListener {

    final Audio154700 activity;

    DismissCancelListener(Audio154700 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.infoDialogShown = false;
    }

}
