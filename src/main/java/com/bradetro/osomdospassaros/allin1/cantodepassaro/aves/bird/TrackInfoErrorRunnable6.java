/*
 * Removes Audio154717's loading dialog and shows a long toast with the unable_to_get_track_info
 * string resource, using the activity as the toast's context.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final
class TrackInfoErrorRunnable6 implements Runnable {

    // ----------------------------------------------------------------------
    // Methods

    @Override
    public final void run() {
        activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        // Toast.makeText needs a thread with a Looper, so this runnable has to run on the main
        // thread.
        Toast.makeText(activity, R.string.unable_to_get_track_info,
                Toast.LENGTH_LONG).show();
    }

    // ----------------------------------------------------------------------
    // Fields

    final Audio154717 activity;

    // ----------------------------------------------------------------------
    // Constructors

    TrackInfoErrorRunnable6(final Audio154717 audio) {
        activity = audio;
    }

}
