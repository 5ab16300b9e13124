/*
 * Listens for a track-info load for Audio154699: a loaded result goes with the item to
 * handleTrackInfo, and error codes -1 and -3 store the failing string as the activity's errorUrl.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class PlaybackCallback1 implements LoadListener
{
    final Audio154699 activity;
    final AudioItem item;

    PlaybackCallback1(Audio154699 audio, AudioItem item2)
    {
        super();
        activity = audio;
        item = item2;
    }

    @Override
    public final void onError(String s, int j)
    {
        (new StringBuilder()).append("onError: ").append(j).append(" for: ").append(s).toString();
        // Any other error code is ignored and leaves errorUrl as it was.
        switch (j)
        {
        case -1: 
        case -3: 
            activity.errorUrl = s;
            break;
        }
    }

    @Override
    public final void onLoaded(TrackInfo2 callback)
    {
        Audio154699.handleTrackInfo(activity, item, callback);
    }
}
