package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Shows dialog 2 for a track with its info already loaded, then passes the item's path on.
 */
final class PlayTrackRunnable implements Runnable {
    PlayTrackRunnable(Audio154690 activity, AudioItem item, TrackInfo2 trackInfo) {
        this.activity = activity;
        this.item = item;
        this.trackInfo = trackInfo;
    }

    @Override
    public void run() {
        this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        // The display is filled before prepareInfoDialog and showDialog, so the dialog opens with the
        // current item's data.
        this.activity.applyTrackInfo(this.item, this.trackInfo);
        this.activity.prepareInfoDialog();
        this.activity.infoDialogShown = true;
        this.activity.showDialog(PlaylistActivity.DIALOG_INFO);
        this.activity.setCurrentTrack(this.item.getPath());
    }

    final Audio154690 activity;
    final AudioItem item;
    final TrackInfo2 trackInfo;
}
