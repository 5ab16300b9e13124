/*
 * Finishes a track-info load for Audio154712: it removes dialog 3, applies the loaded info for the
 * item, prepares and shows dialog 2, and then makes the item the current track.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class AltTrackLoadedRunnable
        implements Runnable
{
    final Audio154712    owner;
    final AudioItem item;
    final TrackInfo2 result;

    AltTrackLoadedRunnable( Audio154712 activity, AudioItem audioItem, TrackInfo2 trackInfo )
    {

        owner = activity;
        item = audioItem;
        result = trackInfo;
    }

    @Override
    public final void run()
    {
        owner.removeDialog( 3 );
        owner.applyTrackInfo( item, result );
        owner.prepareInfoDialog();
        owner.infoDialogShown = true;
        owner.showDialog( 2 );
        owner.setCurrentTrack( item.getId() );
    }
}
