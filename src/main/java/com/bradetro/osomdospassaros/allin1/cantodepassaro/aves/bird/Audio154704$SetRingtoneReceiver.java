/*
 * Receives the two results of a ringtone service, RINGTONE_SET and ERROR, and takes no action on
 * either. Any other action is ignored as well, so registering this receiver changes nothing on the
 * screen.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154704$SetRingtoneReceiver extends BroadcastReceiver {
        
        final Audio154704 activity;
        
        public Audio154704$SetRingtoneReceiver(Audio154704 activity) {
            this.activity = activity;
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action)) {
                // Nothing to do.
            }
            else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action)) {
                // Nothing to do.
            }
        }
        
    }
