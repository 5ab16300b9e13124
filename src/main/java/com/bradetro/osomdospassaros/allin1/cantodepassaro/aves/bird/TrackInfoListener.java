/*
 * Receives track details for one item and fills the owner's info fields from them, then shows
 * dialog 2 after removing dialog 3 and clearing the info task.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackInfoListener
        implements TrackInfoCallback6
{
    final Audio154711    owner;
    final AudioItem item;

    TrackInfoListener( Audio154711 activity, AudioItem audioItem )
    {

        owner = activity;
        item = audioItem;
    }

    @Override
    public final void onTrackInfo( TrackInfo2 trackInfo )
    {
        owner.removeDialog( 3 );
        owner.clearInfoTask();
        owner.infoTitle = item.getTitle();
        // A null result leaves artist, album and genre empty; the comment is always blank.
        if ( trackInfo != null )
        {
            owner.infoArtist = trackInfo.getArtist();
            owner.infoAlbum = trackInfo.getAlbum();
            owner.infoGenre = trackInfo.getGenre();
        }
        else
        {
            owner.infoArtist = "";
            owner.infoAlbum = "";
            owner.infoGenre = "";
        }
        owner.infoComment = "";
        owner.path = item.getPath();
        owner.prepareInfoDialog();
        owner.infoDialogShown = true;
        // Unlike the fallback path, the lock is released only after the dialog is prepared and
        // flagged as shown.
        owner.releaseInfoLock();
        owner.showDialog( 2 );
    }
}
