/*
 * Opens the info dialog for an item with no looked-up details. Unlike the info callback, it
 * releases the lock before filling the fields: title and path come from the item, and artist,
 * album, genre and comment are blank.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackInfoUpdater implements Runnable {
  final Audio154713 player;
  final AudioItem item;

  TrackInfoUpdater(Audio154713 audio, AudioItem item) {
    this.player = audio;
    this.item = item;
  }

  @Override
  public final void run() {
    this.player.removeDialog(PlaylistActivity.DIALOG_LOADING);
    this.player.resetInfoTask();
    this.player.releaseInfoLock();
    this.player.infoTitle = this.item.getTitle();
    this.player.infoArtist = "";
    this.player.infoAlbum = "";
    this.player.infoGenre = "";
    this.player.infoComment = "";
    this.player.path = this.item.getPath();
    this.player.fillInfoFields();
    this.player.infoDialogShown = true;
    this.player.showDialog(PlaylistActivity.DIALOG_INFO);
  }
}
