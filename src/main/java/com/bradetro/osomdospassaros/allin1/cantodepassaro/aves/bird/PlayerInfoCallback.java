/*
 * Handles track info arriving for one item: it closes the loading dialog, clears the info task,
 * fills the player's info fields and then shows the info dialog.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class PlayerInfoCallback implements TrackInfoCallback6 {
  final Audio154714 player;
  final AudioItem item;

  PlayerInfoCallback(Audio154714 audio, AudioItem item) {
    this.player = audio;
    this.item = item;
  }

  @Override
  public final void onTrackInfo(final TrackInfo2 info) {
    this.player.removeDialog(PlaylistActivity.DIALOG_LOADING);
    this.player.resetInfoTask();
    this.player.infoTitle = this.item.getTitle();
    // With null info, title and path still come from the item, but artist, album and genre are
    // blanked; the comment is blank in both cases.
    if (info != null) {
      this.player.infoArtist = info.getArtist();
      this.player.infoAlbum = info.getAlbum();
      this.player.infoGenre = info.getGenre();
    } else {
      this.player.infoArtist = "";
      this.player.infoAlbum = "";
      this.player.infoGenre = "";
    }

    this.player.infoComment = "";
    this.player.path = this.item.getPath();
    this.player.fillInfoFields();
    this.player.infoDialogShown = true;
    // The info lock is released only after every field is set, right before the dialog opens.
    this.player.releaseInfoLock();
    this.player.showDialog(PlaylistActivity.DIALOG_INFO);
  }
}
