package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

/**
 * Seekbar listener
 *
 */
final class SeekListener implements SeekBar.OnSeekBarChangeListener {
   
   final Audio154707 host;
   
   SeekListener(Audio154707 host) {this.host = host;} 
   
   /**
    * Handles seekbar moves. Changes made in code are ignored, because fromUser is false for them.
    */
   @Override
   public final void onProgressChanged(SeekBar obj, int progress, boolean fromUser) {
      /* Only changes made by the user are handled */
      
      if (fromUser && host.audioService != null) {
         
         /* The player is only moved when seeking is allowed */
         if (host.canSeek()) {
            // When seeking is not allowed, the player keeps its position. The text still follows
            // the thumb.
            host.audioService.seekTo(progress);
         }
         
          this.host.setPositionText(host.getPositionString(progress));
      }
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekbar) {}

   @Override
   public final void onStopTrackingTouch(SeekBar seekbar) {}

}
