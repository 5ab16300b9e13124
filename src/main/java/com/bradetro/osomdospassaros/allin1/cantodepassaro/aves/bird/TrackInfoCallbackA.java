package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Track info callback that copies the received metadata (or empty
 * values when there is none) into the activity and shows the play
 * dialog.
 */
final class TrackInfoCallbackA implements TrackInfoCallback6 {

    private final Audio154719 audio;
    private final AudioItem item;

    TrackInfoCallbackA(Audio154719 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(TrackInfo2 info) {
        // The loading dialog must be gone before the play dialog (id 2) is shown at the end.
        audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
        Audio154719.resetPlaybackState(audio);
        audio.infoTitle = item.getTitle();
        if (info != null) {
            audio.infoArtist = info.getArtist();
            audio.infoAlbum = info.getAlbum();
            audio.year = info.getYear();
        } else {
            audio.infoArtist = "";
            audio.infoAlbum = "";
            audio.year = "";
        }
        // The comment field is always cleared here, because TrackInfo supplies no comment.
        audio.infoComment = "";
        audio.infoDescription = item.getDescription();
        Audio154719.refreshDisplay(audio);
        audio.infoDialogShown = true;
        Audio154719.resetProgress(audio);
        audio.showDialog(PlaylistActivity.DIALOG_INFO);
    }
}
