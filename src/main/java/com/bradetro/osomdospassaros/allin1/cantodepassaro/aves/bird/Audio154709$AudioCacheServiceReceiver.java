/*
 * Forwards every broadcast, whatever its action, to the player's cache-status refresh; player must
 * be set before the first delivery.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154709$AudioCacheServiceReceiver extends BroadcastReceiver {
	
	Audio154709 player;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		player.updateCacheStatus();
	}
	
}
