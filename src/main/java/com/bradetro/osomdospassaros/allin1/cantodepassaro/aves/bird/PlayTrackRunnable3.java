/*
 * Runnable that closes the loading dialog, applies the loaded TrackInfo2 to the activity for its
 * item, opens the info dialog and then selects the item's id.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class PlayTrackRunnable3 implements Runnable {
    final Audio154702 audio;
    final TrackInfo2 callback;
    final AudioItem item;

    PlayTrackRunnable3(Audio154702 activity, AudioItem audioItem, TrackInfo2 trackInfoCallback) {
        this.audio = activity;
        this.item = audioItem;
        this.callback = trackInfoCallback;
    }

    @Override
    public final void run() {
        audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
        audio.applyTrackInfo(item, callback);
        // The dialog content is updated after applyTrackInfo, so showDialog opens it with the new
        // values.
        audio.updateInfoDialog();
        audio.infoDialogShown = true;
        audio.showDialog(PlaylistActivity.DIALOG_INFO);
        audio.selectTrack(item.getId());
    }
}
