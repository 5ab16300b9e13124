package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * When the dialog is cancelled, cancels the running cacheRefreshTask, allowing interruption, and
 * then resets and clears the track info and removes the loading dialog. With no task set,
 * cancelling does nothing.
 */
final class TaskCancelListener implements DialogInterface.OnCancelListener {
    final PlayerActivity activity;

    TaskCancelListener(PlayerActivity audio) {
        activity = audio;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (activity.cacheRefreshTask != null) {
            activity.cacheRefreshTask.cancel(true);
            PlayerActivity.resetTrackState(activity);
            PlayerActivity.clearTrackInfo(activity);
            activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        }
    }
}
