package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Each run flips the visibility of the blink view; repeated posting makes it blink. A null view
 * stops the toggling.
 */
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
        activity.blinkView.setVisibility(0);
      else
        activity.blinkView.setVisibility(4);
      // The flag is inverted after applying it, so the next run shows the opposite state.
      activity.blinkVisible = !activity.blinkVisible;
    }
  }

  final Audio154686 activity;
}
