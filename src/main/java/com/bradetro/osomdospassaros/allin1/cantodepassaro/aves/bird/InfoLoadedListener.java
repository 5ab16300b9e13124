/*
 * Finishes a track-info lookup for Audio154717. It removes the loading dialog and drops the info
 * task. It then fills the activity's info fields from the audio item and the loaded info, and
 * prepares and shows the info dialog.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final
class InfoLoadedListener implements TrackInfoCallback6 {

    // ----------------------------------------------------------------------
    // Methods

    @Override
    public final void onTrackInfo(final TrackInfo2 info) {
        activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        activity.clearInfoTask();
        activity.infoTitle = audioItem.getTitle();
        // A null info blanks artist, track and comment, so no values carry over from a previous
        // item.
        if (info != null) {
            activity.infoArtist = info.getArtist();
            // infoTrack takes the album and infoComment takes the genre.
            activity.infoTrack = info.getAlbum();
            activity.infoComment = info.getGenre();
        } else {
            // Set artist to blank
            activity.infoArtist = "";

            // Set track to blank
            activity.infoTrack = "";

            // Set comment to blank
            activity.infoComment = "";
        }

        activity.infoExtra = "";
        activity.infoDescription = audioItem.getDescription();
        // prepareInfoDialog runs only after every info field above is assigned, and the shown flag
        // is set before the dialog is requested.
        activity.prepareInfoDialog();
        activity.infoDialogShown = true;
        activity.refreshInfoState();
        activity.showDialog(PlaylistActivity.DIALOG_INFO);
    }

    // ----------------------------------------------------------------------
    // Fields

    final Audio154717 activity;
    final AudioItem audioItem;

    // ----------------------------------------------------------------------
    // Constructors

    InfoLoadedListener(final Audio154717 audio, final AudioItem audioItem) {
        activity = audio;
        this.audioItem = audioItem;
    }

}
