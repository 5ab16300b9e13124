/*
 * Each run shows or hides blinkView according to blinkVisible and then flips the flag, so repeated
 * runs alternate between visible and invisible. Nothing happens while blinkView is null.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.View;

final class BlinkRunnable13
  implements Runnable
{
  BlinkRunnable13(Audio154716 activity)
  {
    audio = activity;
  }

  @Override
  public final void run()
  {
    if(audio.blinkView != null)
    {
      if(audio.blinkVisible)
        audio.blinkView.setVisibility(View.VISIBLE);
      else
        audio.blinkView.setVisibility(View.INVISIBLE);
      Audio154716 activity = audio;
      boolean nextVisible;
      if(!audio.blinkVisible)
        nextVisible = true;
      else
        nextVisible = false;
      activity.blinkVisible = nextVisible;
    }
  }

  final Audio154716 audio;
}
