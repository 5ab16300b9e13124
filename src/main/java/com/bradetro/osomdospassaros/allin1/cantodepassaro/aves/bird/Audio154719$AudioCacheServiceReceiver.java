/*
 * Passes every broadcast it receives, whatever its action, to service.updateCacheStatus; the
 * service field must be assigned before the first broadcast arrives.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154719$AudioCacheServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		service.updateCacheStatus();
	}
	
	Audio154719 service;
}
