/*
 * Shows loaded track info for an item: it closes the loading dialog, applies the result to the
 * player, fills the info fields, then marks and shows the info dialog before refreshing that item
 * by its path.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackLoadedRunnable2 implements Runnable {
  final Audio154714 player;
  final AudioItem item;
  final TrackInfo2 result;

  TrackLoadedRunnable2(Audio154714 audio, AudioItem audioItem, TrackInfo2 result) {
    this.player = audio;
    this.item = audioItem;
    this.result = result;
  }

  @Override
  public final void run() {
    this.player.removeDialog(PlaylistActivity.DIALOG_LOADING);
    this.player.applyTrackInfo(this.item, this.result);
    this.player.fillInfoFields();
    this.player.infoDialogShown = true;
    this.player.showDialog(PlaylistActivity.DIALOG_INFO);
    this.player.refreshItem(this.item.getPath());
  }
}
