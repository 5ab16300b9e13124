/*
 * Passes loaded track details for its item to the activity's setTrackInfo. On failure it records
 * the failing URL, but only for two error codes.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackLoadListener implements LoadListener {

    final Audio154700 activity;
    final AudioItem item;

    TrackLoadListener(Audio154700 activity, AudioItem item) {
        super();
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onLoaded(TrackInfo2 trackInfo) {
        activity.setTrackInfo(item, trackInfo);
    }

    @Override
    public final void onError(String itemUrl, int errorCode) {
        String msg = "onError: " + errorCode + " for: " + itemUrl;

        // Only codes -3 and -1 set errorUrl; every other code leaves it unchanged.
        switch (errorCode) {
            case -3:
            case -1: {
                activity.errorUrl = itemUrl;
                break;
            }
        }

    }

}
