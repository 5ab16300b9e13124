/*
 * Scrolls the given view to the player's scrollPosition at horizontal offset 0, reading the
 * position when run rather than when built.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final class ScrollToPositionRunnable8 implements Runnable {
  final Audio154713 player;
  final ScrollView scrollView;

  ScrollToPositionRunnable8(Audio154713 audio, ScrollView scrollView) {
    this.player = audio;
    this.scrollView = scrollView;
  }

  @Override
  public final void run() {
    this.scrollView.scrollTo(0, this.player.scrollPosition);
  }
}
