/*
 * Receives fetched details for one track and shows them. It removes the loading dialog and the
 * info task, takes the title and description from the item and the artist, album and genre from
 * the info, and clears the extra field. It then refreshes the info text, marks the dialog as
 * shown, stops the loading state and opens the info dialog.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class InfoListenerImpl implements TrackInfoCallback6 {

    final Audio154700    activity;
    final AudioItem     item;

    InfoListenerImpl(Audio154700 activity, AudioItem nexTrack) {
        super();
        this.activity = activity;
        this.item = nexTrack;
    }

    @Override
    public final void onTrackInfo(TrackInfo2 info) {
        activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        activity.clearInfoTask();
        activity.infoTitle = item
                .getTitle();
        // A null info still opens the dialog, with artist, album and genre set to empty strings.
        if (info != null) {
            activity.infoArtist = info
                    .getArtist();
            activity.infoAlbum = info
                    .getAlbum();
            activity.infoGenre = info
                    .getGenre();
        } else {
            activity.infoArtist = "";
            activity.infoAlbum = "";
            activity.infoGenre = "";
        }
        activity.infoExtra = "";
        activity.infoDescription = item
                .getDescription();
        activity.updateInfoText();
        activity.infoDialogShown = true;
        activity.stopInfoLoading();
        activity.showDialog(PlaylistActivity.DIALOG_INFO);
    }

}
