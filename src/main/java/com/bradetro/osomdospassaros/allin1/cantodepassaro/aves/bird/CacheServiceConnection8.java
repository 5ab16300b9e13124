/*
 * Handles the cache service binding for Audio154703. On connect it stores the service, marks it
 * bound and requests the Audio154703_cache.dat cache. On disconnect it clears the bound flag and
 * calls onCacheServiceLost.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection8 implements ServiceConnection {
	final Audio154703 activity;
	
	CacheServiceConnection8(Audio154703 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		this.activity.cacheService = (AudioCacheService)((ServiceBinder) service).getService();
		this.activity.cacheServiceBound = true;
		this.activity.cacheService.requestCache("Audio154703_cache.dat");
		Audio154703.getPlayOrder();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.activity.cacheServiceBound = false;
		this.activity.onCacheServiceLost();
		Audio154703.getPlayOrder();
	}
}
