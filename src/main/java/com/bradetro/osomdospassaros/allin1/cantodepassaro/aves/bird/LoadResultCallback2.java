/*
 * Runs the same steps as LoadResultCallback1 on Audio154692: it removes the loading dialog and
 * finishes the load, copies title, tags and path, prepares the dialog, sets infoDialogShown and
 * releases the task before showing DIALOG_INFO.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Metadata handler for Audio154692; a null result blanks artist, album and genre.
 */
final class LoadResultCallback2 implements TrackInfoCallback6 {
   final Audio154692 activity;
   final AudioItem item;

   LoadResultCallback2(Audio154692 audio, AudioItem audioitem) {
      this.activity = audio;
      this.item = audioitem;
   }

   @Override
   public final void onTrackInfo(TrackInfo2 trackinfo) {
      this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
      Audio154692.finishInfoLoad(this.activity);
      this.activity.infoTitle = this.item.getTitle();
      if(trackinfo != null) {
         this.activity.infoArtist = trackinfo.getArtist();
         this.activity.infoAlbum = trackinfo.getAlbum();
         this.activity.infoGenre = trackinfo.getGenre();
      } else {
         this.activity.infoArtist = "";
         this.activity.infoAlbum = "";
         this.activity.infoGenre = "";
      }

      // The comment is always emptied, because no comment is read from the result.
      this.activity.infoComment = "";
      this.activity.path = this.item.getPath();
      Audio154692.prepareInfoDialog(this.activity);
      this.activity.infoDialogShown = true;
      Audio154692.releaseInfoTask(this.activity);
      // Shown last, after every info field is filled and prepareInfoDialog has run.
      this.activity.showDialog(PlaylistActivity.DIALOG_INFO);
   }
}
