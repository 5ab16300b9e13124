package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Clears the info dialog flag when the dialog is cancelled.
 *
 */
final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
   
   /**
    * Keeps infoDialogShown in line with the dialog when the user cancels it.
    */
   final Audio154706 host;
   
   DismissOnCancelListener(Audio154706 host) {this.host = host;}
   
   @Override
   public final void onCancel (DialogInterface dialog) {
      host.infoDialogShown = false;
   }
}
