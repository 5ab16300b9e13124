/*
 * Scrolls the given ScrollView to x 0 and the activity's scrollPosition. That value is read when
 * run executes, not when the runnable is built.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final class ScrollToEndRunnable
  implements Runnable
{
  ScrollToEndRunnable(Audio154716 activity, ScrollView scrollview)
  {
    audio = activity;
    scrollView = scrollview;
  }

  @Override
  public final void run()
  {
    scrollView.scrollTo(0, audio.scrollPosition);
  }

  final Audio154716 audio;
  final ScrollView scrollView;
}
