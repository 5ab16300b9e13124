package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Fills the info-dialog fields for one item once its metadata arrives, then opens dialog 2.
 */
final class LoadResultCallback1 implements TrackInfoCallback6
{
    final PlayerActivity activity;
    final AudioItem item;

    LoadResultCallback1(PlayerActivity audio, AudioItem audioitem)
    {
        super();
        activity = audio;
        item = audioitem;
    }

    @Override
    public final void onTrackInfo(TrackInfo2 trackinfo)
    {
        activity.removeDialog(3);
        PlayerActivity.finishInfoLoad(activity);
        activity.trackName = item.getTitle();
        // A null result blanks artist, album and genre so values from an earlier track never show.
        if (trackinfo != null)
        {
            activity.artist = trackinfo.getArtist();
            activity.album = trackinfo.getAlbum();
            activity.genre = trackinfo.getGenre();
        } else
        {
            activity.artist = "";
            activity.album = "";
            activity.genre = "";
        }
        activity.comment = "";
        activity.path = item.getPath();
        PlayerActivity.prepareInfoDialog(activity);
        activity.dialogOpen = true;
        // The task is released before showDialog so a cancel listener firing later sees no task to
        // cancel.
        PlayerActivity.releaseInfoTask(activity);
        activity.showDialog(2);
    }
}
