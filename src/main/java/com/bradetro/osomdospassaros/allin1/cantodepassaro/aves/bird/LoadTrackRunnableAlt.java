/*
 * Performs the same finished-load steps as the Audio154716 version, but against an Audio154717
 * activity. It removes the loading dialog, applies loadResult, refreshes the views, shows the info
 * dialog and then sets the item's id as current.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class LoadTrackRunnableAlt
  implements Runnable
{
  LoadTrackRunnableAlt(Audio154717 activity, AudioItem audioitem, TrackInfo2 trackinfo)
  {
    audio = activity;
    item = audioitem;
    loadResult = trackinfo;
  }

  @Override
  public final void run()
  {
    audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
    Audio154717.applyTrackInfo(audio, item, loadResult);
    Audio154717.updateTrackViews(audio);
    audio.infoDialogShown = true;
    audio.showDialog(PlaylistActivity.DIALOG_INFO);
    Audio154717.setCurrentTrack(audio, item.getId());
  }

  final Audio154717 audio;
  final AudioItem item;
  final TrackInfo2 loadResult;
}
