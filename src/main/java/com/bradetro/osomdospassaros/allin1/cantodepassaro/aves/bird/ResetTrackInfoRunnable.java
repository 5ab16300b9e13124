/*
 * Fills the info dialog from the item alone. It removes the loading dialog, clears track info and
 * resets playback, keeps the item's title and path, and blanks artist, album, year and genre. It
 * then refreshes the views and shows the dialog.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ResetTrackInfoRunnable
  implements Runnable
{
  ResetTrackInfoRunnable(Audio154716 activity, AudioItem audioitem)
  {
    audio = activity;
    item = audioitem;
  }

  @Override
  public final void run()
  {
    audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
    Audio154716.clearTrackInfo(audio);
    Audio154716.resetPlaybackState(audio);
    audio.infoTitle = item.getTitle();
    audio.infoArtist = "";
    audio.infoAlbum = "";
    audio.year = "";
    audio.infoGenre = "";
    audio.path = item.getPath();
    Audio154716.updateTrackViews(audio);
    audio.infoDialogShown = true;
    audio.showDialog(PlaylistActivity.DIALOG_INFO);
  }

  final Audio154716 audio;
  final AudioItem item;
}
