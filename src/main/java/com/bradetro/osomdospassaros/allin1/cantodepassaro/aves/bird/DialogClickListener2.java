/*
 * Any button press on the dialog this is attached to clears the activity's infoDialogShown flag,
 * whichever button was pressed.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class DialogClickListener2 implements DialogInterface.OnClickListener {
    DialogClickListener2(Audio154689 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.infoDialogShown = false;
    }

    final Audio154689 activity;
}
