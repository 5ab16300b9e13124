package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Same one-second loop as ProgressTicker1, for PlayerActivity2; it stops when the player is not
 * playing.
 */
final class ProgressTicker2 implements Runnable {
   final PlayerActivity2 activity;

   ProgressTicker2(PlayerActivity2 audio) {
      this.activity = audio;
   }

   @Override
   public final void run() {
      if(this.activity.playerService != null) {
         if(this.activity.progressBar != null) {
            int j = this.activity.playerService.getPosition();
            // -1 still reaches the bar, with the text fixed at "0:00".
            if(j != -1) {
               this.activity.progressBar.setProgress(j);
               this.activity.updateTimeText(PlayerActivity2.formatTime(j));
            } else {
               this.activity.progressBar.setProgress(j);
               this.activity.updateTimeText("0:00");
            }

            if(this.activity.playerService.isPlaying()) {
               this.activity.progressBar.postDelayed(this.activity.progressRunnable, 1000L);
            }
         } else {
            PlayerActivity2.logProgressState();
         }
      }

   }
}
