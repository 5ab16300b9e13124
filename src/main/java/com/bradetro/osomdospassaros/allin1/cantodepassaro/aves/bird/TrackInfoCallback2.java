/*
 * Callback that turns a finished track info lookup into the info dialog: it closes the loading UI,
 * fills the activity's info fields from the item and the returned details, clears the task and
 * shows the dialog.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackInfoCallback2 implements TrackInfoCallback6 {
    final Audio154701 audio;
    final AudioItem item;

    TrackInfoCallback2(Audio154701 audioActivity, AudioItem audioItem) {
        this.audio = audioActivity;
        this.item = audioItem;
    }

    @Override
    public final void onTrackInfo(TrackInfo2 details) {
        audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
        audio.hideLoadingIndicator();
        audio.infoTitle = item.getTitle();
        // A null result still opens the dialog, with artist, album and genre set to empty strings;
        // title and description always come from the item.
        if (details != null) {
            audio.infoArtist = details.getArtist();
            audio.infoAlbum = details.getAlbum();
            audio.infoGenre = details.getGenre();
        } else {
            audio.infoArtist = "";
            audio.infoAlbum = "";
            audio.infoGenre = "";
        }
        audio.infoExtra = "";
        audio.infoDescription = item.getDescription();
        audio.updateInfoDialog();
        audio.infoDialogShown = true;
        audio.clearTrackInfoTask();
        audio.showDialog(PlaylistActivity.DIALOG_INFO);
    }
}
