/*
 * Toggles the player's blink view on each run: the shared blinkVisible flag picks the visibility
 * to apply and is then flipped for the next run; with no blink view, nothing changes.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.View;

final class BlinkRunnable12 implements Runnable {
  final Audio154714 player;

  BlinkRunnable12(Audio154714 audio) {
    this.player = audio;
  }

  @Override
  public final void run() {
    if (this.player.blinkView != null) {
      boolean next = false;
      if (this.player.blinkVisible) {
	this.player.blinkView.setVisibility(View.VISIBLE);
      } else {
	this.player.blinkView.setVisibility(View.INVISIBLE);
      }

      if (!this.player.blinkVisible) {
	next = true;
      }

      this.player.blinkVisible = next;
    }
  }
}
