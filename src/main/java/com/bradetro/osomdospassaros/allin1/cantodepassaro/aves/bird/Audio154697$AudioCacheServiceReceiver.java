/*
 * Refreshes the activity's cache status on every broadcast it receives, without looking at the
 * action or extras.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

	class Audio154697$AudioCacheServiceReceiver extends BroadcastReceiver
	{
		Audio154697 activity;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			activity.updateCacheStatus();
		}
	}
