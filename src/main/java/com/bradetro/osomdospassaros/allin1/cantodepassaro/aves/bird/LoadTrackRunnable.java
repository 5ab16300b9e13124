/*
 * Fallback for when no track details are available: it removes dialog 3, ends the info task and
 * its lock, then shows dialog 2 with only the item's title and path filled in.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class LoadTrackRunnable
        implements Runnable
{
    final Audio154711    owner;
    final AudioItem item;

    LoadTrackRunnable( Audio154711 activity, AudioItem audioItem )
    {

        owner = activity;
        item = audioItem;
    }

    @Override
    public final void run()
    {
        owner.removeDialog( 3 );
        owner.clearInfoTask();
        owner.releaseInfoLock();
        owner.infoTitle = item.getTitle();
        // Blanked so values from an earlier track never show.
        owner.infoArtist = "";
        owner.infoAlbum = "";
        owner.infoGenre = "";
        owner.infoComment = "";
        owner.path = item.getPath();
        owner.prepareInfoDialog();
        owner.infoDialogShown = true;
        owner.showDialog( 2 );
    }
}
