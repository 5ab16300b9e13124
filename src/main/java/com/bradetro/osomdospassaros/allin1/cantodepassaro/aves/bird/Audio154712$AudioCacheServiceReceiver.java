/*
 * Calls the activity's updateCacheStatus on every broadcast, whatever the intent says. No
 * constructor sets activity, so it must be assigned before any broadcast arrives.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154712$AudioCacheServiceReceiver extends BroadcastReceiver {

	Audio154712 activity;


	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateCacheStatus();
	}
}
