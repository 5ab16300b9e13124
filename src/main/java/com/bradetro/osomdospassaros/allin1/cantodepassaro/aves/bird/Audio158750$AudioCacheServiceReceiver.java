/*
 * On any broadcast, whatever its action or extras, calls updateCacheStatus on the Audio158750 in
 * player, which the constructor leaves unset, so it must be assigned before a broadcast arrives.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio158750$AudioCacheServiceReceiver extends BroadcastReceiver {
		Audio158750 player;

		public Audio158750$AudioCacheServiceReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			player.updateCacheStatus();
		} // onReceive
	} // class Audio158750$AudioCacheServiceReceiver
