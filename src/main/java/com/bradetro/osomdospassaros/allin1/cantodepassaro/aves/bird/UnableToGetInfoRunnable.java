/*
 * Removes the loading dialog and shows a long toast saying the track info could not be fetched;
 * the host activity serves as the toast's Context.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final class UnableToGetInfoRunnable implements Runnable {
   
   final Audio154706 host;
   
   UnableToGetInfoRunnable(Audio154706 host) {
   this.host = host;
   }

   @Override
   public final void run() {
     host.removeDialog(PlaylistActivity.DIALOG_LOADING);
      Toast.makeText(host, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show(); 
   }
   
   
}
