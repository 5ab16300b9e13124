/*
 * Shows the info dialog for a track when no fetched details are used. It removes the loading
 * dialog and task, stops the loading state, and fills the title and description from the item. It
 * sets artist, album, genre and extra to empty strings, refreshes the info text, marks the dialog
 * as shown and opens it.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackInfoApplier implements Runnable {

    final Audio154700 activity;
    final AudioItem item;

    TrackInfoApplier(Audio154700 activity, AudioItem nexTrack) {
        super();
        this.activity = activity;
        this.item = nexTrack;
    }

    @Override
    public final void run() {
        activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        activity.clearInfoTask();
        activity.stopInfoLoading();
        activity.infoTitle = item
                .getTitle();
        activity.infoArtist = "";
        activity.infoAlbum = "";
        activity.infoGenre = "";
        activity.infoExtra = "";
        activity.infoDescription = item
                .getDescription();
        activity.updateInfoText();
        activity.infoDialogShown = true;
        activity.showDialog(PlaylistActivity.DIALOG_INFO);
    }

}
