/*
 * Shows the info dialog for a track without read metadata. It closes the loading dialog, clears
 * the info task and releases the info lock. Only the title and path come from the item.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackInfoRunnable
  implements Runnable
{

  TrackInfoRunnable(Audio154686 audio, AudioItem audioitem)
  {
    activity = audio;
    item = audioitem;
  }

  @Override
  public final void run()
  {
    activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
    activity.clearInfoTask();
    activity.releaseInfoLock();
    activity.infoTitle = item.getTitle();
    // Album, artist, genre and comment are blanked so no earlier track's values appear.
    activity.infoAlbum = "";
    activity.infoArtist = "";
    activity.infoGenre = "";
    activity.infoComment = "";
    activity.path = item.getPath();
    activity.prepareInfoDialog();
    activity.infoDialogShown = true;
    activity.showDialog(PlaylistActivity.DIALOG_INFO);
  }

  final Audio154686 activity;
  final AudioItem item;
}
