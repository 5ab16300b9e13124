/*
 * Forwards every broadcast it receives, whatever its action, to the activity's updateCacheStatus;
 * the activity field must be set before any delivery.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154710$AudioCacheServiceReceiver extends BroadcastReceiver {
	Audio154710 activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateCacheStatus();
	}
}
