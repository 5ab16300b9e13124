/*
 * Syncs the seek bar and time label with the service position. While the service is playing, it
 * reposts audio.progressUpdater on the seek bar every 1000 ms, so the loop stops by itself once
 * playback stops.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ProgressUpdateRunnable8
  implements Runnable
{
  ProgressUpdateRunnable8(Audio154716 activity)
  {
    audio = activity;
  }

  @Override
  public final void run()
  {
    if(audio.audioService != null)
    {
      if(audio.seekBar != null)
      {
        int position = audio.audioService.getPosition();
        // A position of -1 is still passed to setProgress, but the label shows 0:00.
        if(position != -1)
        {
          audio.seekBar.setProgress(position);
          audio.setTimeText(Audio154716.formatTime(position));
        } else
        {
          audio.seekBar.setProgress(position);
          audio.setTimeText("0:00");
        }
        if(audio.audioService.isPlaying())
          audio.seekBar.postDelayed(audio.progressUpdater, 1000L);
      } else
      {
        Audio154716 activity = audio;
        // Without a seek bar, it refreshes playback instead and does not reschedule.
        Audio154716.refreshPlayback();
      }
    }
  }

  final Audio154716 audio;
}
