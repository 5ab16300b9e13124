/*
 * Load listener bound to one AudioItem: a successful load passes that item and its TrackInfo2 to
 * the activity, while an error only records the failing audio id, and only for codes -3 and -1.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class AudioItemCallback implements LoadListener {
    final Audio154701 audio;
    final AudioItem item;

    AudioItemCallback(Audio154701 activity, AudioItem audioItem) {
        this.audio = activity;
        this.item = audioItem;
    }

    @Override
    public final void onLoaded(TrackInfo2 trackInfo) {
        audio.onTrackInfoLoaded(item, trackInfo);
    }

    @Override
    public final void onError(String audioId, int errorCode) {
        String error = "onError: " + errorCode + " for: " + audioId;
        // Every other error code returns without changing the activity, so errorUrl keeps its
        // earlier value.
        switch (errorCode) {
            case -3:
            case -1: {
                audio.errorUrl = audioId;
                return;
            }
            default: {
                return;
            }
        }
    }
}
