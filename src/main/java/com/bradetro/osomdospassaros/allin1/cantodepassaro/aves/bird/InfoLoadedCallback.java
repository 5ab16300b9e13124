/*
 * Receives the result of a track info lookup for one item, closes the loading dialog and copies
 * title, artist, album and genre into the host's info fields before opening the info dialog.
 * infoComment takes the genre, and a null trackInfo blanks the three fields so the dialog still
 * opens with the title and path.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class InfoLoadedCallback implements TrackInfoCallback6 {
   
   final Audio154706 host;
   
   final AudioItem item;
   
   InfoLoadedCallback(Audio154706 host, AudioItem item) {
   this.host = host;
   this.item = item;
   }

   @Override
   public final void onTrackInfo(TrackInfo2 trackInfo) {
     host.removeDialog(PlaylistActivity.DIALOG_LOADING);
      host.updatePlaylistInfo();
      
      host.infoTitle = item.getTitle();
      
      if (trackInfo != null) {
         host.infoArtist = trackInfo.getArtist();
         host.infoAlbum = trackInfo.getAlbum();
         host.infoComment = trackInfo.getGenre();
      }
      else {
         host.infoArtist = "";
         host.infoAlbum = "";
         host.infoComment = "";
      }
      
      host.infoExtra = "";
      host.path = item.getPath();
      host.updateTrackInfo();
      
      // The flag is set before showDialog(DIALOG_INFO), so the adapter refresh sees the dialog as showing.
      host.infoDialogShown = true;
      // The list is refreshed after infoDialogShown is set, so the adapter sees the dialog as
      // showing.
      host.updateListAdapter();
      host.showDialog(PlaylistActivity.DIALOG_INFO);
   }
   
   
}
