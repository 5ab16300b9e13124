/*
 * Turns user drags on Audio154689's seek bar into seeks on the audio service and keeps the
 * position label in step.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class SecondarySeekBarListener
  implements android.widget.SeekBar.OnSeekBarChangeListener
{

  SecondarySeekBarListener(Audio154689 audio)
  {
    activity = audio;
  }

  @Override
  public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
  {
    // Programmatic setProgress calls arrive with flag false and are ignored, so progress updates
    // never feed back into seeks.
    if(activity.audioService != null && flag)
    {
      // When canSeek() refuses the seek, the label still follows the drag.
      if(activity.canSeek())
        activity.audioService.seekTo(i);
      activity.setPositionText(Audio154689.formatTime(i));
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

  final Audio154689 activity;
}
