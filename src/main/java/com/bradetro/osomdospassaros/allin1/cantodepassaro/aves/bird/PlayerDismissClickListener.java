/*
 * Clears the player's infoDialogShown flag on any dialog button click, whichever button it was, so
 * the dialog counts as closed.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class PlayerDismissClickListener implements DialogInterface.OnClickListener {
  final Audio154714 player;

  PlayerDismissClickListener(Audio154714 audio) {
    this.player = audio;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.player.infoDialogShown = false;
  }
}
