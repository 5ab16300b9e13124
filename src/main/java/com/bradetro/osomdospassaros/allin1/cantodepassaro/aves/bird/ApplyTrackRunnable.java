/*
 * Runnable that fills the activity's info fields from an AudioItem alone, closes the loading UI
 * and opens the info dialog. Artist, album, genre and extra are reset to empty strings, so values
 * from an earlier track never stay visible.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ApplyTrackRunnable implements Runnable {
    final Audio154701 audio;
    final AudioItem item;

    ApplyTrackRunnable(Audio154701 activity, AudioItem audioItem) {
        this.audio = activity;
        this.item = audioItem;
    }

    @Override
    public final void run() {
        audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
        audio.hideLoadingIndicator();
        audio.clearTrackInfoTask();
        audio.infoTitle = item.getTitle();
        audio.infoArtist = "";
        audio.infoAlbum = "";
        audio.infoGenre = "";
        audio.infoExtra = "";
        audio.infoDescription = item.getDescription();
        // The dialog content is refreshed before the flag is set and the dialog shown, so it opens
        // with the new values.
        audio.updateInfoDialog();
        audio.infoDialogShown = true;
        audio.showDialog(PlaylistActivity.DIALOG_INFO);
    }
}
