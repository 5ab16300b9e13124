/*
 * Swaps the loading dialog for the info dialog once track info is ready for Audio154689. It first
 * applies the info, then records the item's id as the current track after the dialog is requested.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class SecondaryPlayRunnable
  implements Runnable
{

  SecondaryPlayRunnable(Audio154689 audio, AudioItem audioitem, TrackInfo2 trackinfo2)
  {
    activity = audio;
    item = audioitem;
    callback = trackinfo2;
  }

  @Override
  public final void run()
  {
    activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
    activity.applyTrackInfo(item, callback);
    activity.prepareInfoDialog();
    activity.infoDialogShown = true;
    activity.showDialog(PlaylistActivity.DIALOG_INFO);
    activity.setCurrentTrack(item.getId());
  }

  final Audio154689 activity;
  final TrackInfo2 callback;
  final AudioItem item;
}
