package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Track info callback that copies the received metadata (or empty
 * values when there is none) into the activity and shows the play
 * dialog.
 */
final class TrackInfoCallbackB implements TrackInfoCallback6 {

    private final Audio158740 audio;
    private final AudioItem item;

    TrackInfoCallbackB(Audio158740 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(TrackInfo2 info) {
        // The loading dialog must be gone before the play dialog (id 2) is shown at the end.
        audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
        Audio158740.resetPlaybackState(audio);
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
        Audio158740.refreshDisplay(audio);
        audio.infoDialogShown = true;
        Audio158740.resetProgress(audio);
        audio.showDialog(PlaylistActivity.DIALOG_INFO);
    }
}
