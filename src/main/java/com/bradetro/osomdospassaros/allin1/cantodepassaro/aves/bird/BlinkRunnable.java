/*
 * Each run flips a view between visible and invisible, using the activity's blinkVisible flag as
 * the shared toggle.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.View;

final class BlinkRunnable
  implements Runnable
{

  BlinkRunnable(Audio154686 audio)
  {
    activity = audio;
  }

  @Override
  public final void run()
  {
    if(activity.blinkView != null)
    {
      if(activity.blinkVisible)
        activity.blinkView.setVisibility(View.VISIBLE);
      else
        activity.blinkView.setVisibility(View.INVISIBLE);
      // The flag is inverted after it is applied, so it always names the state the next run will
      // show.
      activity.blinkVisible = !activity.blinkVisible;
    }
  }

  final Audio154686 activity;
}
