/*
 * Scrolls the given ScrollView vertically to the activity's scrollPosition, with x fixed at 0. The
 * field is read when the runnable runs, not when it is built.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final class ScrollToRunnable
  implements Runnable
{

  ScrollToRunnable(Audio154686 audio, ScrollView scrollview)
  {
    activity = audio;
    scrollView = scrollview;
  }

  @Override
  public final void run()
  {
    scrollView.scrollTo(0, activity.scrollPosition);
  }

  final Audio154686 activity;
  final ScrollView scrollView;
}
