/*
 * Refreshes the cache status of the Audio158744 held in activity whenever any broadcast arrives,
 * without reading the intent.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio158744$AudioCacheServiceReceiver
extends BroadcastReceiver {
   Audio158744 activity;

   @Override
   public void onReceive(Context context, Intent intent) {
      Audio158744 audio158744 = this.activity;
      audio158744.updateCacheStatus();
   }
}
