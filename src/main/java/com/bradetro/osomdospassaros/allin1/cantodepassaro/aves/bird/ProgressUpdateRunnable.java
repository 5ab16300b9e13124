/*
 * Refreshes the seek bar and position label from the audio service's playback position. With no
 * seek bar it calls Audio154686.access$4000() instead. With no service it does nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ProgressUpdateRunnable
  implements Runnable
{

  ProgressUpdateRunnable(Audio154686 audio)
  {
    activity = audio;
  }

  @Override
  public final void run()
  {
    if(activity.audioService != null)
    {
      if(activity.seekBar != null)
      {
        int i = activity.audioService.getPosition();
        // A position of -1 is still written to the seek bar, but the label shows 0:00 rather than
        // a formatted time.
        if(i != -1)
        {
          activity.seekBar.setProgress(i);
          activity.setPositionText(Audio154686.formatTime(i));
        } else
        {
          activity.seekBar.setProgress(i);
          activity.setPositionText("0:00");
        }
        // Keep updating once per second while playback runs
        if(activity.audioService.isPlaying())
          activity.seekBar.postDelayed(activity.progressUpdater, 1000L);
      } else
      {
        Audio154686.access$4000();
      }
    }
  }

  final Audio154686 activity;
}
