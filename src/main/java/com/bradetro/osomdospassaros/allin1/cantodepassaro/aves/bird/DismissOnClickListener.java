package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Clears the info dialog flag when a dialog button is clicked.
 *
 */
final class DismissOnClickListener implements DialogInterface.OnClickListener {
   
   final Audio154706 host;
   
   DismissOnClickListener(Audio154706 host) {this.host = host;}
   
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Any button, whatever `which` is, clears the flag.
      host.infoDialogShown = false;
   }
}
