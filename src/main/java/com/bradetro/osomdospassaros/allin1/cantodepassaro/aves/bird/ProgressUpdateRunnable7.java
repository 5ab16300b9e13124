/*
 * Copies the service's playback position to the seek bar and time text, then reposts itself every
 * 1000 ms while playing, so the loop stops on its own when playback stops.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ProgressUpdateRunnable7 implements Runnable {
  final Audio154714 player;

  ProgressUpdateRunnable7(Audio154714 audio) {
    this.player = audio;
  }

  @Override
  public final void run() {
    if (this.player.audioService != null) {
      if (this.player.seekBar != null) {
	int pos = this.player.audioService.getPosition();
	// A position of -1 still goes to the seek bar, but the text shows 0:00 instead of a formatted
	// time.
	if (pos != -1) {
	  this.player.seekBar.setProgress(pos);
	  this.player.setTimeText(Audio154714.formatTime(pos));
	} else {
	  this.player.seekBar.setProgress(pos);
	  this.player.setTimeText("0:00");
	}

	if (this.player.audioService.isPlaying()) {
	  this.player.seekBar.postDelayed(this.player.progressUpdater, 1000L);
	}
      } else {
	Audio154714.getLogTag();
      }
    }

  }
}
