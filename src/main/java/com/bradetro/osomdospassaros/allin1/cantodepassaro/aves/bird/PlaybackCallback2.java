package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Load listener for PlayerActivity2 with the same rules as PlaybackCallback1.
 */
final class PlaybackCallback2 implements LoadListener {
   final PlayerActivity2 activity;
   final AudioItem item;

   PlaybackCallback2(PlayerActivity2 audio, AudioItem audioitem) {
      this.activity = audio;
      this.item = audioitem;
   }

   @Override
   public final void onError(String s, int j) {
      (new StringBuilder()).append("onError: ").append(j).append(" for: ").append(s).toString();
      // Only -1 and -3 keep the message as lastError.
      switch(j) {
      case -3:
      case -1:
         this.activity.lastError = s;
         return;
      default:
      }
   }

   @Override
   public final void onLoaded(TrackInfo2 callback) {
      PlayerActivity2.handleTrackInfo(this.activity, this.item, callback);
   }
}
