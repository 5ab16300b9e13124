/*
 * Fills the activity's info fields for one item from a track-info callback, refreshes the views,
 * resets playback and shows the info dialog. Title and path always come from the item. Artist,
 * album and year come from trackinfo when it is non-null and are blanked otherwise, and genre is
 * always blanked.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackInfoListener2
  implements TrackInfoCallback6
{
  TrackInfoListener2(Audio154716 activity, AudioItem audioitem)
  {
    audio = activity;
    item = audioitem;
  }

  @Override
  public final void onTrackInfo(TrackInfo2 trackinfo)
  {
    audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
    Audio154716.clearTrackInfo(audio);
    audio.infoTitle = item.getTitle();
    // A null trackinfo is treated as empty details, not as an error, so the dialog still opens.
    if(trackinfo != null)
    {
      audio.infoArtist = trackinfo.getArtist();
      audio.infoAlbum = trackinfo.getAlbum();
      audio.year = trackinfo.getYear();
    } else
    {
      audio.infoArtist = "";
      audio.infoAlbum = "";
      audio.year = "";
    }
    audio.infoGenre = "";
    audio.path = item.getPath();
    Audio154716.updateTrackViews(audio);
    audio.infoDialogShown = true;
    Audio154716.resetPlaybackState(audio);
    audio.showDialog(PlaylistActivity.DIALOG_INFO);
  }

  final Audio154716 audio;
  final AudioItem item;
}
