/*
 * Calls the activity's updateCacheStatus on each broadcast it receives, without reading the
 * intent's action or extras.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154700$AudioCacheServiceReceiver extends BroadcastReceiver {

	/**
	 * Never assigned in this class; it must be set before a broadcast arrives, or onReceive throws
	 * NullPointerException.
	 */
	Audio154700 activity;

	@Override
	public void onReceive(Context context, Intent intent) {

		// Cached artwork has changed
		activity.updateCacheStatus();
	}
	
}
