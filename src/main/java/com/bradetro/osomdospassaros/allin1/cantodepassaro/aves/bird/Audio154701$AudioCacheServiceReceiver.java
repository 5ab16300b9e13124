package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives broadcast events from the cache service and responds appropriately.
 *
 */
public class Audio154701$AudioCacheServiceReceiver extends BroadcastReceiver {

	/**
	 * Reference to the owner of this receiver.
	 */
	Audio154701 owner;

	@Override
	public void onReceive(Context a_activity, Intent a_intent) {
		
		// Every broadcast received here triggers the same refresh. The intent content is ignored.
		owner.updateCacheState();

	}

}
