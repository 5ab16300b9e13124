package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

/**
 * Runnable that removes the loading dialog and shows an
 * "unable to get track info" toast.
 */
final class TrackInfoErrorRunnable7 implements Runnable {

    private final Audio154719 audio;

    TrackInfoErrorRunnable7(Audio154719 audio) {
        this.audio = audio;
    }

    @Override
    public final void run() {
        // Dialog id 3 is the loading dialog and is removed before the toast, so the user is not
        // left waiting on it.
        audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
        // Toast.LENGTH_LONG keeps the failure message up for the long toast duration.
        Toast.makeText(audio, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
    }
}
