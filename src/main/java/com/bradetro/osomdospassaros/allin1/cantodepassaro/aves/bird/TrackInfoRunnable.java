package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Shows the info dialog with only title and path, all tag fields blanked.
 */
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
    activity.removeDialog(3);
    Audio154686.access$5000(activity);
    Audio154686.access$5300(activity);
    activity.infoTitle = item.getTitle();
    activity.infoAlbum = "";
    activity.infoArtist = "";
    activity.infoGenre = "";
    activity.infoComment = "";
    activity.path = item.getPath();
    Audio154686.access$4600(activity);
    activity.infoDialogShown = true;
    activity.showDialog(2);
  }

  final Audio154686 activity;
  final AudioItem item;
}
