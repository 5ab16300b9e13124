/*
 * Resets the infoDialogShown flag on the Audio154713 player after a click on any dialog button, so
 * it counts as closed.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class ProgressDismissClickListener implements DialogInterface.OnClickListener {
  final Audio154713 player;

  ProgressDismissClickListener(Audio154713 audio) {
    this.player = audio;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.player.infoDialogShown = false;
  }
}
