/*
 * Copies the player's position into the seek bar and time label of Audio154692; with no audio
 * service it does nothing, and with no seek bar it only calls logProgressState.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Same one-second loop as ProgressTicker1, for Audio154692; it stops when the player is not
 * playing.
 */
final class ProgressTicker2 implements Runnable {
   final Audio154692 activity;

   ProgressTicker2(Audio154692 audio) {
      this.activity = audio;
   }

   @Override
   public final void run() {
      if(this.activity.audioService != null) {
         if(this.activity.seekBar != null) {
            int j = this.activity.audioService.getPosition();
            // For -1 the bar still gets -1 while the label shows 0:00; other values are formatted
            // by formatTime.
            if(j != -1) {
               this.activity.seekBar.setProgress(j);
               this.activity.updateTimeText(Audio154692.formatTime(j));
            } else {
               this.activity.seekBar.setProgress(j);
               this.activity.updateTimeText("0:00");
            }

            if(this.activity.audioService.isPlaying()) {
               this.activity.seekBar.postDelayed(this.activity.progressUpdater, 1000L);
            }
         } else {
            Audio154692.logProgressState();
         }
      }

   }
}
