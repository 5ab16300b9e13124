/*
 * Resets the infoDialogShown flag on the Audio154713 player when the dialog is cancelled, so it
 * counts as closed.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
  final Audio154713 player;

  ProgressCancelListener(Audio154713 audio) {
    this.player = audio;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    this.player.infoDialogShown = false;
  }
}
