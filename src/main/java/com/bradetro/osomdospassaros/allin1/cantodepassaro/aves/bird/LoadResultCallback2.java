package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Metadata handler for PlayerActivity2; a null result blanks artist, album and genre.
 */
final class LoadResultCallback2 implements TrackInfoCallback6 {
   final PlayerActivity2 activity;
   final AudioItem item;

   LoadResultCallback2(PlayerActivity2 audio, AudioItem audioitem) {
      this.activity = audio;
      this.item = audioitem;
   }

   @Override
   public final void onTrackInfo(TrackInfo2 trackinfo) {
      this.activity.removeDialog(3);
      PlayerActivity2.finishInfoLoad(this.activity);
      this.activity.trackName = this.item.getTitle();
      if(trackinfo != null) {
         this.activity.artist = trackinfo.getArtist();
         this.activity.album = trackinfo.getAlbum();
         this.activity.genre = trackinfo.getGenre();
      } else {
         this.activity.artist = "";
         this.activity.album = "";
         this.activity.genre = "";
      }

      this.activity.comment = "";
      this.activity.path = this.item.getPath();
      PlayerActivity2.prepareInfoDialog(this.activity);
      this.activity.dialogOpen = true;
      // Releasing before showDialog leaves no task for a later cancel to act on.
      PlayerActivity2.releaseInfoTask(this.activity);
      this.activity.showDialog(2);
   }
}
