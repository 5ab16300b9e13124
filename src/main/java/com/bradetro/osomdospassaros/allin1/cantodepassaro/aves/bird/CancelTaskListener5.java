/*
 * When the dialog is cancelled while an info task exists, this cancels the task, resets playback
 * and track info, and removes the loading dialog.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class CancelTaskListener5
  implements android.content.DialogInterface.OnCancelListener
{
  CancelTaskListener5(Audio154716 activity)
  {
    audio = activity;
  }

  @Override
  public final void onCancel(DialogInterface dialoginterface)
  {
    if(audio.infoTask != null)
    {
      // Passing true allows the running background thread to be interrupted.
      audio.infoTask.cancel(true);
      Audio154716.resetPlaybackState(audio);
      Audio154716.clearTrackInfo(audio);
      audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
    }
  }

  final Audio154716 audio;
}
