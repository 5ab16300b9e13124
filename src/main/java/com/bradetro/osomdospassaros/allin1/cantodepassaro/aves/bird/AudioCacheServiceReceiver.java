package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the cache on any broadcast received; the action and extras are not examined.
 */
public class AudioCacheServiceReceiver extends BroadcastReceiver
{
	Audio154698 activity;
	
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Goes through the activity field, which the screen sets when it creates this receiver.
        activity.updateCacheStatus();
    }
}
