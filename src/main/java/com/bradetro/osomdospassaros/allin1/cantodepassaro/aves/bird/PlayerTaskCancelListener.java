/*
 * When the loading dialog is cancelled while an info task exists, cancels that task (allowing
 * interruption), releases the info lock, clears the task and removes the dialog; with no task,
 * nothing happens.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class PlayerTaskCancelListener implements DialogInterface.OnCancelListener {
  final Audio154714 player;

  PlayerTaskCancelListener(Audio154714 audio) {
    this.player = audio;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    if (this.player.infoTask != null) {
      this.player.infoTask.cancel(true);
      this.player.releaseInfoLock();
      this.player.resetInfoTask();
      this.player.removeDialog(PlaylistActivity.DIALOG_LOADING);
    }

  }
}
