package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

/**
 * Posted so the scroll runs after layout; it restores the vertical offset saved in the activity's
 * scrollPosition.
 */
final class ScrollToPositionRunnable9
  implements Runnable
{
  ScrollToPositionRunnable9(Audio154714 audio, ScrollView scrollview)
  {
    this.audio = audio;
    scrollView = scrollview;
  }

  @Override
  public final void run()
  {
    scrollView.scrollTo(0, audio.scrollPosition);
  }

  final Audio154714 audio;
  final ScrollView scrollView;
}
