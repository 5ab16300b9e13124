/*
 * Does the UI side of a finished track load. It drops the loading dialog, applies loadResult to
 * the activity for the item, refreshes the views, marks and shows the info dialog, and records the
 * item's id as current.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class LoadTrackRunnable2
  implements Runnable
{
  LoadTrackRunnable2(Audio154716 audio, AudioItem audioitem, TrackInfo2 trackinfo)
  {
    this.audio = audio;
    item = audioitem;
    loadResult = trackinfo;
  }

  @Override
  public final void run()
  {
    audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
    Audio154716.applyTrackInfo(audio, item, loadResult);
    Audio154716.updateTrackViews(audio);
    audio.infoDialogShown = true;
    audio.showDialog(PlaylistActivity.DIALOG_INFO);
    Audio154716.setCurrentTrack(audio, item.getId());
  }

  final Audio154716 audio;
  final AudioItem item;
  final TrackInfo2 loadResult;
}
