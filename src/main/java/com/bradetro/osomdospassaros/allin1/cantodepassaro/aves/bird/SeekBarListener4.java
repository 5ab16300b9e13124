/*
 * Reacts only to seek bar changes made by the user while a service is bound. It seeks the service
 * only when the player allows seeking, but the time text follows the thumb either way.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class SeekBarListener4 implements SeekBar.OnSeekBarChangeListener {
  final Audio154714 player;

  SeekBarListener4(Audio154714 audio) {
    this.player = audio;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      if (this.player.audioService != null) {
	if (this.player.canSeek()) {
	  this.player.audioService.seekTo(progress);
	}

	this.player.setTimeText(Audio154714.formatTime(progress));
      }
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {}
}
