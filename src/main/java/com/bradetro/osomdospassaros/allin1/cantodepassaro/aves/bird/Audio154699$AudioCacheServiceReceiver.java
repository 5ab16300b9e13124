/*
 * Broadcast receiver that makes its player refresh the cache status on every broadcast it
 * receives.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154699$AudioCacheServiceReceiver extends BroadcastReceiver {
	Audio154699 player;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		player.updateCacheStatus();
	}	
}
