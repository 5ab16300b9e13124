/*
 * Cancelling the loading dialog cancels the host's infoTask, refreshes the list and playlist info,
 * and removes the loading dialog. When infoTask is null nothing happens, and the loading dialog is
 * not removed by this listener.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class CancelLoadListener implements DialogInterface.OnCancelListener {
   
   final Audio154706 host;
   
   CancelLoadListener(Audio154706 host) {
   this.host = host;
   }
   
   @Override
   public final void onCancel(DialogInterface dialog) {
     if (host.infoTask != null) {
        host.infoTask.cancel(true);
        
        host.updateListAdapter();
        host.updatePlaylistInfo();
        
        host.removeDialog(PlaylistActivity.DIALOG_LOADING);
     }
   }
   
}
