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
        audio.removeDialog(3);
        Audio154719.resetPlaybackState(audio);
        audio.trackTitle = item.getTitle();
        if (info != null) {
            audio.trackArtist = info.getArtist();
            audio.trackAlbum = info.getAlbum();
            audio.trackYear = info.getYear();
        } else {
            audio.trackArtist = "";
            audio.trackAlbum = "";
            audio.trackYear = "";
        }
        // The comment field is always cleared here, because TrackInfo supplies no comment.
        audio.trackComment = "";
        audio.trackDescription = item.getDescription();
        Audio154719.refreshDisplay(audio);
        audio.showingDialog = true;
        Audio154719.resetProgress(audio);
        audio.showDialog(2);
    }
}
