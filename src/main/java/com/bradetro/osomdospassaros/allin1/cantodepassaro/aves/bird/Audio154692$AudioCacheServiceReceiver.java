/*
 * Passes every broadcast it receives, whatever its action, to the activity's updateCacheStatus.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154692$AudioCacheServiceReceiver extends BroadcastReceiver
{

   Audio154692 activity;

    @Override
	public void onReceive(Context context, Intent intent)
	{
		activity.updateCacheStatus();
	}

}
