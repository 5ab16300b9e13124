/*
 * Shows the info dialog for an item without looked-up details. It closes the loading dialog and
 * clears the info task and lock, then fills only title and path from the item, leaving artist,
 * album, genre and comment blank.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class PlayerInfoUpdater implements Runnable {
  final Audio154714 player;
  final AudioItem item;

  PlayerInfoUpdater(Audio154714 audio, AudioItem item) {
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
