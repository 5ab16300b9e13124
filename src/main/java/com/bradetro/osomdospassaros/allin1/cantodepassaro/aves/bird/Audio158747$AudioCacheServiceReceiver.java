/*
 * Passes every broadcast it receives to updateCacheStatus on the Audio158747 held in audio,
 * whatever the intent's action or extras.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

	public class Audio158747$AudioCacheServiceReceiver extends BroadcastReceiver {
		
		Audio158747 audio = null;
		
		@Override
		public void onReceive(Context context, Intent intent) {
			audio.updateCacheStatus();
		}
	}
