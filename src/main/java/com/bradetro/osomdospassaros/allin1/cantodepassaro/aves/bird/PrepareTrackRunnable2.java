/*
 * As a Runnable, it finishes a track-info load for Audio154719. It removes the loading dialog,
 * applies the loaded info to the item, prepares and shows the info dialog with the shown flag set,
 * and finally starts loading artwork.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final
class PrepareTrackRunnable2 implements Runnable {

    // ----------------------------------------------------------------------
    // Methods

    @Override
    public final void run() {
        activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        activity.applyTrackInfo(audioItem, result);
        activity.prepareInfoDialog();
        activity.infoDialogShown = true;
        activity.showDialog(PlaylistActivity.DIALOG_INFO);

        // Artwork loading starts only after the dialog is requested, and it is keyed by the item's
        // id.
        activity.loadArtwork(audioItem.getId());
    }

    // ----------------------------------------------------------------------
    // Fields
    final Audio154719 activity;
    final AudioItem audioItem;

    /**
     * Passed to applyTrackInfo without a null check.
     */
    final TrackInfo2 result;

    // ----------------------------------------------------------------------
    // Constructors

    PrepareTrackRunnable2(final Audio154719 activity, final AudioItem audioItem, final TrackInfo2 result) {
        this.activity = activity;
        this.audioItem = audioItem;
        this.result = result;
    }

}
