/*
 * Opens the info dialog for an item with only its title and path filled in; artist, album, comment
 * and extra are blanked, so values from an earlier track are not shown.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ShowInfoRunnable implements Runnable {
   
   final Audio154706 host;
   
   final AudioItem item;
   
   ShowInfoRunnable(Audio154706 host, AudioItem item) {
   this.host = host;
   this.item = item;
   }

   @Override
   public final void run() {
     host.removeDialog(PlaylistActivity.DIALOG_LOADING);
      host.updatePlaylistInfo();
      host.updateListAdapter();
      
      host.infoTitle = item.getTitle();
      host.infoArtist = "";
      host.infoAlbum = "";
      host.infoComment = "";
      host.infoExtra = "";
      host.path = item.getPath();
      host.updateTrackInfo();
      
      // The flag is set before showDialog so it is already true while the dialog is being shown.
      host.infoDialogShown = true;
      host.showDialog(PlaylistActivity.DIALOG_INFO);
   }
   
}
