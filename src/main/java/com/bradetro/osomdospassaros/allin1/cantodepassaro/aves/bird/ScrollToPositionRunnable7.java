/*
 * Scrolls the given ScrollView vertically to the host's scrollPosition, read when the runnable
 * runs rather than when it is built.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final class ScrollToPositionRunnable7 implements Runnable {
   
   final Audio154706 host;

   final ScrollView scrollView;
   
   ScrollToPositionRunnable7(Audio154706 host, ScrollView obj) {
   this.host = host;
   scrollView = (ScrollView)obj;
   }
   
   @Override
   public final void run() {
      scrollView.scrollTo(0, host.scrollPosition);
   }
   
}
