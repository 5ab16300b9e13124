/*
 * Polls the player's position, writes it to the seekbar and the position text, and reposts itself
 * every 1000 ms while the player is playing. Polling stops once playback stops or the service or
 * seekbar is null, and something must post it again to restart.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Polls the player position and updates the seekbar while playing.
 *
 */
final class ProgressUpdaterAlt2 implements Runnable {
   
   final Audio154707 host;
   
   ProgressUpdaterAlt2(Audio154707 host) {
   this.host = host;
   }
   
   @Override
   public final void run() {
      if (host.audioService != null) {
         
         if (host.seekBar != null) {
            int position = host.audioService.getPosition();

            // -1 means no position is known: the bar still gets -1 and the text shows "0:00"
            // instead of a formatted time.
            if (position != -1) {
               host.seekBar.setProgress(position);
               host.setPositionText(host.getPositionString(position));
            } else {
               host.seekBar.setProgress(position);
               host.setPositionText("0:00");
            }

            if (host.audioService.isPlaying()) {
               // Reposts the host's progressUpdater field rather than this, so whatever that field
               // holds runs next.
               host.seekBar.postDelayed(host.progressUpdater, 1000L);
            }
         }
      }
   }
   
}
