package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Load listener that hands loaded track info to the activity and
 * remembers the url for error codes -3 and -1.
 */
final class TrackLoadCallbackB implements LoadListener {

    private final Audio158740 audio;
    private final AudioItem item;

    TrackLoadCallbackB(Audio158740 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public final void onLoaded(TrackInfo2 info) {
        // The activity does the work of applying the loaded info to this item.
        audio.onTrackInfoLoaded(item, info);
    }

    @Override
    public final void onError(String url, int errorCode) {
        // The log string is built but never written anywhere.
        String log = "onError: " + errorCode + " for: " + url;
        switch (errorCode) {
            // Only codes -3 and -1 store the url; every other code leaves lastErrorUrl as it was.
            case -3:
            case -1:
                audio.errorUrl = url;
                break;
            default:
                break;
        }
    }
}
