/*
 * Load listener for one AudioItem in Audio154702: a load hands the item and its TrackInfo2 to the
 * activity, and an error records the audio id, but only for codes -3 and -1.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class SecondaryAudioItemCallback implements LoadListener {
    final Audio154702 audio;
    final AudioItem item;

    SecondaryAudioItemCallback(Audio154702 activity, AudioItem audioItem) {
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
