/*
 * Runs once track info for an item is ready. It closes the loading dialog, applies the info to the
 * activity, refreshes the track views, marks the info dialog as shown, opens it and updates the
 * displayed track name from the item's key.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class PlaybackStartRunnable2 implements Runnable {
    final PlaylistActivity activity;
    final AudioItem item;
    final TrackInfo2 info;

    PlaybackStartRunnable2(PlaylistActivity audio, AudioItem playlistItem, TrackInfo2 trackInfo) {
        activity = audio;
        item = playlistItem;
        info = trackInfo;
    }

    @Override
    public final void run() {
        // removeDialog also discards the managed dialog instance, so the next loading dialog is
        // created anew.
        activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        PlaylistActivity.applyTrackInfo(activity, item, info);
        PlaylistActivity.refreshTrackViews(activity);
        activity.infoDialogShown = true;
        activity.showDialog(PlaylistActivity.DIALOG_INFO);
        PlaylistActivity.updateTrackName(activity, item.getKey());
    }
}
