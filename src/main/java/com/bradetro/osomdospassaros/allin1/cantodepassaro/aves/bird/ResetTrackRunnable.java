package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Used when no track info is available. It resets the display to the item's title and description
 * and shows dialog 2.
 */
final class ResetTrackRunnable implements Runnable {
    ResetTrackRunnable(Audio154689 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        this.activity.clearInfoTask();
        // Here releaseInfoLock runs before the fields are filled, while MetadataLoadCallback runs it
        // after prepareInfoDialog.
        this.activity.releaseInfoLock();
        // No track info is available, so only the AudioItem fills the display.
        this.activity.infoTitle = this.item.getTitle();
        this.activity.infoArtist = "";
        this.activity.infoAlbum = "";
        this.activity.year = "";
        this.activity.infoExtra = "";
        this.activity.infoDescription = this.item.getDescription();
        this.activity.prepareInfoDialog();
        this.activity.infoDialogShown = true;
        this.activity.showDialog(PlaylistActivity.DIALOG_INFO);
    }

    final Audio154689 activity;
    final AudioItem item;
}
