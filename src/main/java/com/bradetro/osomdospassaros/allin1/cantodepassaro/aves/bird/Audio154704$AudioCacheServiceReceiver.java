/*
 * Forwards every broadcast it receives, whatever its action, to updateCacheStatus() on the
 * activity held in its field.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154704$AudioCacheServiceReceiver extends BroadcastReceiver {
        
        Audio154704 activity;
        
        @Override
        public void onReceive(Context context, Intent intent) {
            activity.updateCacheStatus();
        }
        
    }
