package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog interrupts the track info load; with no info task it does
 * nothing, not even closing the dialog.
 */
final class LoadCancelListener
  implements android.content.DialogInterface.OnCancelListener
{

  LoadCancelListener(Audio154686 audio)
  {
    activity = audio;
  }

  @Override
  public final void onCancel(DialogInterface dialoginterface)
  {
    if(activity.infoTask != null)
    {
      activity.infoTask.cancel(true);
      activity.releaseInfoLock();
      activity.clearInfoTask();
      activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
    }
  }

  final Audio154686 activity;
}
