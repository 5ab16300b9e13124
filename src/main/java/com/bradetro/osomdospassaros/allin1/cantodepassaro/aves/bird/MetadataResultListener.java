/*
 * Handles a finished metadata load for one track. It closes the loading dialog and clears the info
 * task. It copies the title and path from the item, and album, artist and genre from the result,
 * into the activity. Then it shows the info dialog.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class MetadataResultListener
  implements TrackInfoCallback6
{

  MetadataResultListener(Audio154686 audio, AudioItem audioitem)
  {
    activity = audio;
    item = audioitem;
  }

  @Override
  public final void onTrackInfo(TrackInfo2 trackinfo)
  {
    activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
    activity.clearInfoTask();
    activity.infoTitle = item.getTitle();
    // A null result blanks the three tag fields, so no previous track's values remain.
    if(trackinfo == null)
    {
      activity.infoAlbum = "";
      activity.infoArtist = "";
      activity.infoGenre = "";
    } else
    {
      activity.infoAlbum = trackinfo.getAlbum();
      activity.infoArtist = trackinfo.getArtist();
      activity.infoGenre = trackinfo.getGenre();
    }
    activity.infoComment = "";
    activity.path = item.getPath();
    activity.prepareInfoDialog();
    activity.infoDialogShown = true;
    activity.releaseInfoLock();
    activity.showDialog(PlaylistActivity.DIALOG_INFO);
  }

  final Audio154686 activity;
  final AudioItem item;
}
