/*
 * Removes the Audio154713 loading dialog and shows a long toast saying the track info is
 * unavailable, with the player as context.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final class TrackInfoFailureNotifier implements Runnable {
  final Audio154713 player;

  TrackInfoFailureNotifier(Audio154713 audio) {
    this.player = audio;
  }

  @Override
  public final void run() {
    this.player.removeDialog(PlaylistActivity.DIALOG_LOADING);
    Toast.makeText(this.player, R.string.unable_to_get_track_info,
	Toast.LENGTH_LONG).show();
  }
}
