/*
 * Swaps the loading dialog for the info dialog once track info is ready. It first applies the info
 * to the activity, then records the item's id as the current track after the dialog is requested.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class PrimaryPlayRunnable
  implements Runnable
{

  PrimaryPlayRunnable(Audio154686 audio, AudioItem audioitem, TrackInfo2 trackinfo2)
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

  final Audio154686 activity;
  final TrackInfo2 callback;
  final AudioItem item;
}
