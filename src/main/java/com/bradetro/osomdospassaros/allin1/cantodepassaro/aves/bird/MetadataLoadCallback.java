/*
 * Receives the loaded track info for one item and shows it in the activity's info dialog. It
 * closes the loading dialog and clears the task, then copies title and description from the item
 * and artist, album and year from the info. Finally it prepares and shows the info dialog and
 * releases the info lock.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class MetadataLoadCallback implements TrackInfoCallback6 {
    MetadataLoadCallback(Audio154689 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onTrackInfo(TrackInfo2 trackInfo) {
        this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        this.activity.clearInfoTask();
        this.activity.infoTitle = this.item.getTitle();
        // A null trackInfo is accepted. Artist, album and year then become empty strings rather
        // than keeping an earlier item's values.
        if (null != trackInfo) {
            this.activity.infoArtist = trackInfo.getArtist();
            this.activity.infoAlbum = trackInfo.getAlbum();
            this.activity.year = trackInfo.getYear();
        } else {
            this.activity.infoArtist = "";
            this.activity.infoAlbum = "";
            this.activity.year = "";
        }
        this.activity.infoExtra = "";
        this.activity.infoDescription = this.item.getDescription();
        this.activity.prepareInfoDialog();
        this.activity.infoDialogShown = true;
        this.activity.releaseInfoLock();
        this.activity.showDialog(PlaylistActivity.DIALOG_INFO);
    }

    final Audio154689 activity;
    final AudioItem item;
}
