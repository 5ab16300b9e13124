/*
 * On every broadcast, whatever its action or extras, asks the owning Audio154691 to refresh its
 * cache status.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

	public class Audio154691$AudioCacheServiceReceiver extends BroadcastReceiver {

		Audio154691 owner;

		@Override
		public void onReceive(Context context, Intent intent) {
			owner.updateCacheStatus();
		}
	}
