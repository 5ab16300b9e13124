/*
 * Runnable that closes the loading dialog and shows a long toast saying track info could not be
 * fetched, using the activity as the toast context.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final class ShowTrackErrorRunnable implements Runnable {
    final Audio154701 audio;

    ShowTrackErrorRunnable(Audio154701 activity) {
        this.audio = activity;
    }

    @Override
    public final void run() {
        audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
        Toast.makeText(audio, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
    }
}
