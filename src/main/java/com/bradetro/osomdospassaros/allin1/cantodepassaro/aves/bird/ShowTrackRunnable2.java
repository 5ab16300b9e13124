/*
 * Fills the info dialog of Audio154717 when a track's tags are not available. It closes the
 * loading dialog, clears the pending info task and refreshes the info state. It then sets the
 * title and description from the track, blanks the other info fields and shows the info dialog.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Shows the info dialog with title and description only, used when no track info is available.
 */
final
class ShowTrackRunnable2 implements Runnable {

    // ----------------------------------------------------------------------
    // Methods

    @Override
    public final void run() {
        // The loading dialog goes first so it is not left stacked under the info dialog.
        activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        activity.clearInfoTask();
        activity.refreshInfoState();
        activity.infoTitle = audioItem.getTitle();

        // Set artist to blank
        activity.infoArtist = "";

        // Set track to blank
        activity.infoTrack = "";

        // Set comment to blank
        activity.infoComment = "";

        // Extra is blanked like the other tag fields, so nothing from a previous track's info
        // remains.
        activity.infoExtra = "";
        activity.infoDescription = audioItem.getDescription();
        // Runs after every info field is set, since it reads them; the shown flag is set before
        // showDialog opens the dialog.
        activity.prepareInfoDialog();
        activity.infoDialogShown = true;
        activity.showDialog(PlaylistActivity.DIALOG_INFO);
    }

    // ----------------------------------------------------------------------
    // Fields

    final Audio154717 activity;
    final AudioItem audioItem;

    // ----------------------------------------------------------------------
    // Constructors

    ShowTrackRunnable2(final Audio154717 audio, final AudioItem audioItem) {
        activity = audio;
        this.audioItem = audioItem;
    }

}
