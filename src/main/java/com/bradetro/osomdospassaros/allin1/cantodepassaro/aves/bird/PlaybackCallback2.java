/*
 * Passes a loaded result with its item to Audio154692.handleTrackInfo, or on error code -1 or -3
 * stores the given string in errorUrl.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Load listener for Audio154692 with the same rules as PlaybackCallback1.
 */
final class PlaybackCallback2 implements LoadListener {
   final Audio154692 activity;
   final AudioItem item;

   PlaybackCallback2(Audio154692 audio, AudioItem audioitem) {
      this.activity = audio;
      this.item = audioitem;
   }

   @Override
   public final void onError(String s, int j) {
      (new StringBuilder()).append("onError: ").append(j).append(" for: ").append(s).toString();
      // Other codes reach the empty default and leave errorUrl untouched, so an earlier value
      // remains.
      switch(j) {
      case -3:
      case -1:
         this.activity.errorUrl = s;
         return;
      default:
      }
   }

   @Override
   public final void onLoaded(TrackInfo2 callback) {
      Audio154692.handleTrackInfo(this.activity, this.item, callback);
   }
}
