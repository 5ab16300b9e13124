package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

/**
 * Closes the loading dialog and shows a long toast saying the track info could not be loaded.
 */
final class TrackInfoErrorRunnable3 implements Runnable {
    final Audio154699 activity;

    TrackInfoErrorRunnable3(Audio154699 audio) {
        activity = audio;
    }

    @Override
    public final void run() {
        activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        Toast.makeText(activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
    }
}
