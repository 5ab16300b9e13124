/*
 * Receives loaded track metadata for Audio154699 and turns it into the info dialog: it removes the
 * loading dialog, fills the activity's info fields from the item and the result, prepares the
 * dialog, releases the load task and shows DIALOG_INFO.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class LoadResultCallback1 implements TrackInfoCallback6
{
    final Audio154699 activity;
    final AudioItem item;

    LoadResultCallback1(Audio154699 audio, AudioItem audioitem)
    {
        super();
        activity = audio;
        item = audioitem;
    }

    @Override
    public final void onTrackInfo(TrackInfo2 trackinfo)
    {
        activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        Audio154699.finishInfoLoad(activity);
        activity.infoTitle = item.getTitle();
        // The title and path always come from the item; only artist, album and genre depend on the
        // result.
        if (trackinfo != null)
        {
            activity.infoArtist = trackinfo.getArtist();
            activity.infoAlbum = trackinfo.getAlbum();
            activity.infoGenre = trackinfo.getGenre();
        } else
        {
            activity.infoArtist = "";
            activity.infoAlbum = "";
            activity.infoGenre = "";
        }
        activity.infoComment = "";
        activity.path = item.getPath();
        Audio154699.prepareInfoDialog(activity);
        activity.infoDialogShown = true;
        Audio154699.releaseInfoTask(activity);
        activity.showDialog(PlaylistActivity.DIALOG_INFO);
    }
}
