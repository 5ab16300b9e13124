/*
 * Opens the info dialog for an item with only its title and path, blanking artist, album, genre
 * and comment; the loading dialog is removed and the load finished and released before DIALOG_INFO
 * is shown.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ResetAndPlayRunnable1 implements Runnable
{
    final Audio154699 activity;
    final AudioItem item;

    ResetAndPlayRunnable1(Audio154699 audio, AudioItem audioitem)
    {
        super();
        activity = audio;
        item = audioitem;
    }

    @Override
    public final void run()
    {
        activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        Audio154699.finishInfoLoad(activity);
        Audio154699.releaseInfoTask(activity);
        activity.infoTitle = item.getTitle();
        activity.infoArtist = "";
        activity.infoAlbum = "";
        activity.infoGenre = "";
        activity.infoComment = "";
        activity.path = item.getPath();
        Audio154699.prepareInfoDialog(activity);
        // Marked as shown just before showDialog, as in the other info callbacks.
        activity.infoDialogShown = true;
        activity.showDialog(PlaylistActivity.DIALOG_INFO);
    }
}
