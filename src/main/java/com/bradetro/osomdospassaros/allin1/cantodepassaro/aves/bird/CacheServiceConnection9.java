/*
 * Binds an Audio154704 screen to the cache service. On connect it stores the service, sets
 * cacheServiceBound and requests the screen's fixed cache file. On disconnect it clears the flag
 * and lets the screen react through onCacheServiceLost.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection9 implements ServiceConnection
{
	final Audio154704 activity;

	CacheServiceConnection9(Audio154704 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service)
	{
		this.activity.cacheService = (AudioCacheService) ((ServiceBinder) service).getService();
		this.activity.cacheServiceBound = true;
		this.activity.cacheService.requestCache("Audio154704_cache.dat");
		
		Audio154704.getPlayOrder();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className)
	{
		this.activity.cacheServiceBound = false;
		Audio154704.onCacheServiceLost(this.activity);
		
		Audio154704.getPlayOrder();
	}
}
