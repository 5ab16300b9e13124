/*
 * Turns the user's drags on the seek bar into service seeks and updates the time label. Progress
 * changes made by code, such as the periodic updater's setProgress, arrive with fromUser false and
 * are ignored.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class ProgressSeekListener6
  implements android.widget.SeekBar.OnSeekBarChangeListener
{
  ProgressSeekListener6(Audio154716 activity)
  {
    audio = activity;
  }

  @Override
  public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
  {
    if(fromUser && audio.audioService != null)
    {
      if(audio.canSeek())
        audio.audioService.seekTo(progress);
      // The label follows the drag even when canSeek is false and the service position did not
      // move.
      audio.setTimeText(Audio154716.formatTime(progress));
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekbar)
  {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekbar)
  {
  }

  final Audio154716 audio;
}
