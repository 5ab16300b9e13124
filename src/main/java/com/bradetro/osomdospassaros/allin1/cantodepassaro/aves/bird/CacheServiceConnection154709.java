/*
 * Connects an Audio154709 screen to AudioCacheService: on connect it stores the service, marks it
 * bound and asks it to load the cache from a file named for this screen; on disconnect it marks it
 * unbound and tells the screen. Both callbacks end by calling the screen's static getPlayOrder.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection154709 implements ServiceConnection {
	
	final Audio154709 audio;
	
	CacheServiceConnection154709(Audio154709 audio)
	{
		this.audio = audio;
	}
	
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// Loads the cache index from its file as soon as the service binds.
		audio.cacheService = (AudioCacheService)((ServiceBinder)service).getService();
        audio.cacheServiceBound = true;
    	
        audio.cacheService.requestCache("Audio154709_cache.dat");
        // The returned value is not used.
        Audio154709.getPlayOrder();
	}

	public final void onServiceDisconnected(ComponentName className) {
		audio.cacheServiceBound = false;
		// Clears binding state on disconnect; the cacheService reference is not set to null here.
		audio.onCacheServiceLost();
		Audio154709.getPlayOrder();
	}
    
}
