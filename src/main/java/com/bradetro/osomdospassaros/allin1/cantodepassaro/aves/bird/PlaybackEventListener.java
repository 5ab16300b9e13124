/*
 * Relays load results for one captured item to Audio154711: a success passes the item and its
 * track info to the owner, and errors with code -1 or -3 record their source in errorUrl.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class PlaybackEventListener
        implements LoadListener
{
    final Audio154711    owner;
    final AudioItem item;

    PlaybackEventListener( Audio154711 activity, AudioItem audioItem )
    {

        owner = activity;
        item = audioItem;
    }

    @Override
    public final void onLoaded( TrackInfo2 trackInfo )
    {
        owner.onTrackInfoLoaded( item, trackInfo );
    }

    @Override
    public final void onError( String source, int errorCode )
    {
        String errorMessage = "onError: " + errorCode + " for: " + source;
        switch ( errorCode )
        {
            // Other codes are ignored.
            case -1:
            case -3:
                owner.errorUrl = source;
                break;
        }
    }
}
