/*
 * Forwards the result of a track-info load to the Audio154717 activity. A successful load passes
 * the loaded info, together with the audio item given at construction, to the activity. Error
 * codes -3 and -1 record the failing id in the activity's errorUrl field, and any other code
 * changes nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class AudioLoadListener
        implements LoadListener {

    // ----------------------------------------------------------------------
    // Methods

    @Override
    public final void onLoaded(final TrackInfo2 trackInfo) {
        activity.onTrackInfoLoaded(audioItem, trackInfo);
    }

    @Override
    public final void onError(final String audioId, final int errorCode) {
        final String message = "onError: " + errorCode + " for: " + audioId;

        switch (errorCode) {

        // Both codes share one assignment, so a later error overwrites any id stored by an earlier
        // one.
        case -3:
        case -1:
            activity.errorUrl = audioId;
            break;

        default:
            break;

        }
    }

    // ----------------------------------------------------------------------
    // Fields

    final Audio154717 activity;
    final AudioItem audioItem;

    // ----------------------------------------------------------------------
    // Constructors

    AudioLoadListener(final Audio154717 audio, final AudioItem audioItem) {
        activity = audio;
        this.audioItem = audioItem;
    }

}
