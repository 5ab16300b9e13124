/*
 * Ends a failed info request on screen by removing the loading dialog and showing a long toast
 * with the unable_to_get_track_info message.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final class UnableToGetInfoToast implements Runnable {

    final Audio154700 activity;

    UnableToGetInfoToast(Audio154700 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        Toast t = Toast.makeText(activity,
                R.string.unable_to_get_track_info, Toast.LENGTH_LONG);
        t.show();
    }

}
