/*
 * Passes loaded track info for its item on to the player. On a load error, it records the failing
 * url on the player only for codes -3 and -1; other codes change nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class PlayerErrorCallback implements LoadListener {
  final Audio154714 player;
  final AudioItem item;

  PlayerErrorCallback(Audio154714 audio, AudioItem item) {
    this.player = audio;
    this.item = item;
  }

  @Override
  public final void onLoaded(final TrackInfo2 result) {
    this.player.onTrackInfoLoaded(this.item, result);
  }

  @Override
  public final void onError(String url, int err) {
    String message = "onError: " + err + " for: " + url;
    switch (err) {
      case -3:
      case -1:
        this.player.errorUrl = url;
    }
  }
}
