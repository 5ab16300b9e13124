/*
 * Shows loaded details for one track on Audio154701. It removes the loading dialog, stores the
 * item's info, refreshes the text, marks and opens the info dialog, and then reports the item's
 * path to onInfoShown.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackLoadRunnable implements Runnable {

    final Audio154701 activity;
    final AudioItem item;
    final TrackInfo2 info;

    TrackLoadRunnable(Audio154701 activity, AudioItem item,
            TrackInfo2 trackInfo) {
        super();
        this.activity = activity;
        this.item = item;
        this.info = trackInfo;
    }

    @Override
    public final void run() {
        activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        activity.setTrackInfo(item, info);
        activity.updateInfoText();
        activity.infoDialogShown = true;
        activity.showDialog(PlaylistActivity.DIALOG_INFO);
        activity.onInfoShown(item.getPath());
    }

}
