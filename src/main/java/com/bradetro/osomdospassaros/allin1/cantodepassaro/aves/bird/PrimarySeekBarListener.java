/*
 * Turns user drags on the seek bar into seeks on the audio service and keeps the position label in
 * step.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class PrimarySeekBarListener
  implements android.widget.SeekBar.OnSeekBarChangeListener
{

  PrimarySeekBarListener(Audio154686 activity)
  {
    this.activity = activity;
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
      activity.setPositionText(Audio154686.formatTime(i));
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

  final Audio154686 activity;
}
