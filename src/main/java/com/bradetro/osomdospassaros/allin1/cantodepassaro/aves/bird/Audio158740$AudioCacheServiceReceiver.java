/*
 * Refreshes the cache status of its Audio158740 instance whenever it receives any broadcast,
 * without reading the intent.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio158740$AudioCacheServiceReceiver extends BroadcastReceiver {
	Audio158740 audio;

	@Override
	public void onReceive(Context context, Intent intent) {
		audio.refreshCacheStatus();
	}
}
