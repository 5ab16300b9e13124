/*
 * Listens for ringtone-service results: it reads the action and compares it with RINGTONE_SET and
 * ERROR, but neither match changes any state or calls the activity.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio158744$SetRingtoneReceiver
extends BroadcastReceiver {
   final Audio158744 activity;

   public Audio158744$SetRingtoneReceiver(Audio158744 audio158744) {
      super();
      this.activity = audio158744;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (!"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action)) {
         "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action);
      }
   }
}
