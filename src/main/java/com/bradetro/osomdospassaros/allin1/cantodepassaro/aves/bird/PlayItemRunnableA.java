/*
 * Runs with an item and replaces the loading dialog with DIALOG_INFO. It resets playback and
 * progress, keeps only the item's title and description, and blanks artist, album, year and
 * comment.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Runnable that clears the track details except the item's title and
 * description, and shows the play dialog.
 */
final class PlayItemRunnableA implements Runnable {

    private final Audio154719 audio;
    private final AudioItem item;

    PlayItemRunnableA(Audio154719 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public final void run() {
        audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
        Audio154719.resetPlaybackState(audio);
        Audio154719.resetProgress(audio);
        audio.infoTitle = item.getTitle();
        audio.infoArtist = "";
        audio.infoAlbum = "";
        audio.year = "";
        audio.infoComment = "";
        audio.infoDescription = item.getDescription();
        // The redraw comes after every field is set, so the dialog shows no stale metadata from
        // the previous item.
        Audio154719.refreshDisplay(audio);
        // The flag is raised before showDialog, so it is already true while the dialog is up.
        audio.infoDialogShown = true;
        audio.showDialog(PlaylistActivity.DIALOG_INFO);
    }
}
