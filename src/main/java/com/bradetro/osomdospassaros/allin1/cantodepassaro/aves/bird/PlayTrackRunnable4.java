/*
 * Runs on Audio154707 once info for an item is available: it removes the loading dialog, stores
 * the info through setTrackInfo, shows the info dialog and then asks for the track details of the
 * item's path.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Shows the info dialog once the track info has been downloaded.
 *
 */
final class PlayTrackRunnable4 implements Runnable {
   
   final Audio154707 host;
   
   final AudioItem item;
   
   final TrackInfo2 result;
   
   PlayTrackRunnable4(Audio154707 host, AudioItem item, TrackInfo2 trackInfo) {
   this.host = host;
   this.item = item;
   result = trackInfo;
   }

   @Override
   public final void run() {
     host.removeDialog(PlaylistActivity.DIALOG_LOADING);
      host.setTrackInfo(item, result);
      host.updateTrackInfo();
      host.infoDialogShown = true;
      host.showDialog(PlaylistActivity.DIALOG_INFO);
      
      // The details load starts only after the dialog is shown, so the dialog first opens with
      // what setTrackInfo stored.
      host.loadTrackDetails(item.getPath());
   }
   
}
