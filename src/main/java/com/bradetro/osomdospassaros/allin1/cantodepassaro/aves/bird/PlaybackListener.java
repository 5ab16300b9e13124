/*
 * Forwards the result of loading one item's track info to Audio154689. On success it passes the
 * item and info to onTrackInfoLoaded. On error, code -1 or -3 records the failing path in
 * errorUrl, and any other code is ignored.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class PlaybackListener implements LoadListener {
    PlaybackListener(Audio154689 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onLoaded(TrackInfo2 info) {
        this.activity.onTrackInfoLoaded(this.item, info);
    }

    @Override
    public void onError(String path, int error) {
        String message = "onError: " + error + " for: " + path;
        switch (error) {
            case -1: {
                this.activity.errorUrl = path;
                break;
            }
            case -3: {
                this.activity.errorUrl = path;
                break;
            }
            default: {
                break;
            }
        }
    }

    final Audio154689 activity;
    final AudioItem item;
}
