package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Runnable that puts the loaded track info into the activity, shows
 * the play dialog and prepares the track.
 */
final class PlayItemRunnableB implements Runnable {

    private final Audio158740 audio;
    private final AudioItem item;
    private final TrackInfo2 callback;

    PlayItemRunnableB(Audio158740 audio, AudioItem item, TrackInfo2 callback) {
        this.audio = audio;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The loading dialog is removed first, then the fields are filled, shown, and the track is
        // prepared.
        audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
        Audio158740.fillTrackFields(audio, item, callback);
        Audio158740.refreshDisplay(audio);
        audio.infoDialogShown = true;
        audio.showDialog(PlaylistActivity.DIALOG_INFO);
        // Preparing the track comes after the play dialog is up, so the dialog appears without
        // waiting for it.
        Audio158740.prepareTrack(audio, item.getId());
    }
}
