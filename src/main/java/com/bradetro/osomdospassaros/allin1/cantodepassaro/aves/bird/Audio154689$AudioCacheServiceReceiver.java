package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This BroadcastReceiver handles broadcasts from the audio cache service.
 */
public class Audio154689$AudioCacheServiceReceiver extends BroadcastReceiver {
		Audio154689 audio;

        @Override
        public void onReceive(Context context, Intent intent) {
        	// Every broadcast from the cache service is treated the same; its action and extras
        	// are ignored.
        	audio.updateCacheStatus();
        }

    }
