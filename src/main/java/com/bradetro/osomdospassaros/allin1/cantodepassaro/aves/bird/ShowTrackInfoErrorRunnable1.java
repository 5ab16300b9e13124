/*
 * Ends a failed track-info load by removing the loading dialog and showing a long toast with the
 * unable_to_get_track_info string.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final class ShowTrackInfoErrorRunnable1 implements Runnable
{
    final PlayerActivity activity;

    ShowTrackInfoErrorRunnable1(PlayerActivity audio)
    {
        super();
        activity = audio;
    }

    @Override
    public final void run()
    {
        activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        Toast.makeText(activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
    }
}
