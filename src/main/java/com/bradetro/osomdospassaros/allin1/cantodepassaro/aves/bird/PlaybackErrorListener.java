/*
 * Receives the outcome of a track-info load for one playlist item. On success the item and info go
 * to PlayerActivity.onTrackInfoLoaded. On failure the failing track id is stored in
 * lastErrorTrack, for error codes -3 and -1 only.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class PlaybackErrorListener implements LoadListener {
    final PlayerActivity activity;
    final AudioItem item;

    PlaybackErrorListener(PlayerActivity audio, AudioItem playlistItem) {
        activity = audio;
        item = playlistItem;
    }

    @Override
    public final void onLoaded(TrackInfo2 trackInfo) {
        PlayerActivity.onTrackInfoLoaded(activity, item, trackInfo);
    }

    @Override
    public final void onError(String trackId, int errorCode) {
        String message = "onError: " + errorCode + " for: " + trackId;
        // Any other error code leaves lastErrorTrack as it was.
        switch (errorCode) {
            case -3:
                activity.lastErrorTrack = trackId;
                break;
            case -1:
                activity.lastErrorTrack = trackId;
                break;
            default:
                break;
        }
    }
}
