/*
 * Closes the Audio154689 loading dialog and shows a long toast reporting that track info could not
 * be obtained.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final class TrackInfoErrorRunnable implements Runnable {
    TrackInfoErrorRunnable(Audio154689 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        Toast toast = Toast.makeText(this.activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG);
        toast.show();
    }

    final Audio154689 activity;
}
