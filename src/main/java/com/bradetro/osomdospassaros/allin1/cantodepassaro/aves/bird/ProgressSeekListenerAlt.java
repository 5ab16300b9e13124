/*
 * Turns the user's seek-bar drags into seeks for an Audio154717 activity and updates its time
 * label. Changes made by code arrive with fromUser false and are ignored.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class ProgressSeekListenerAlt
  implements android.widget.SeekBar.OnSeekBarChangeListener
{
  ProgressSeekListenerAlt(Audio154717 activity)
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
      // The label is updated even when canSeek refuses the seek.
      audio.setTimeText(Audio154717.formatTime(progress));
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

  final Audio154717 audio;
}
