/*
 * Each run flips the host's blinkView between visible and invisible using the shared blinkVisible
 * flag, and does nothing while blinkView is null; it does not repost itself, so whoever posts it
 * must post it again for each step.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.View;

final class BlinkRunnableAlt2 implements Runnable {
   
   final Audio154707 host;
   
   BlinkRunnableAlt2(Audio154707 host) {
   this.host = host;
   }

   @Override
   public final void run() {
      if (host.blinkView != null) {

         // The flag is read before it is flipped, so true shows the view now and the next run
         // hides it.
         if (host.blinkVisible) {
            host.blinkView.setVisibility(View.VISIBLE);
         } else {
            host.blinkView.setVisibility(View.INVISIBLE);
         }

         host.blinkVisible = !host.blinkVisible;
      }
   }
   
}
