/*
 * Connects an Audio158744 screen to AudioCacheService. onServiceConnected stores the service, sets
 * the bound flag and requests this screen's cache file; onServiceDisconnected clears the flag and
 * resets the screen's cache state. Each callback ends with the static getPlayOrder, whose result
 * is not used.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the cache service and loads its state from a fixed file name on connect.
 */
final class CacheServiceConnectionC implements ServiceConnection {
	final Audio158744 activity;
	
	CacheServiceConnectionC(final Audio158744 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.cacheService = (AudioCacheService)((ServiceBinder)service).getService();
		activity.cacheServiceBound   = true;
		
		// Each screen passes its own file name here.
		activity.cacheService.requestCache("Audio158744_cache.dat");
		Audio158744.getPlayOrder();
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.cacheServiceBound = false;
		// Cache state is reset on disconnect so no stale cache flags remain.
		activity.resetCacheState();
		Audio158744.getPlayOrder();
	}
}
