/*
 * Forwards loaded info for its item to the Audio154713 player. On an error, it stores the url as
 * errorUrl only for codes -3 and -1 and ignores any other code.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackErrorCallback implements LoadListener {
  final Audio154713 audio;
  final AudioItem item;

  TrackErrorCallback(Audio154713 audio, AudioItem item) {
    this.audio = audio;
    this.item = item;
  }

  @Override
  public final void onLoaded(final TrackInfo2 result) {
    audio.onTrackInfoLoaded(item, result);
  }

  @Override
  public final void onError(String url, int err) {
    String message = "onError: " + err + " for: " + url;
    switch (err) {
      case -3:
      case -1:
        this.audio.errorUrl = url;
    }
  }
}
