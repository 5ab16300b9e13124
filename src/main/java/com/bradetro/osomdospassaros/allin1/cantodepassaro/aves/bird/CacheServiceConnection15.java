/*
 * Stores the bound AudioCacheService in the owner, sets cacheServiceBound and asks the service to
 * load the cache named "Audio158747_cache.dat". On disconnect it clears the flag and lets the
 * owner react through onCacheDisconnected.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection15 implements ServiceConnection  {
	final Audio158747 owner;
	
	CacheServiceConnection15(Audio158747 owner) {
		this.owner = owner;
	}
	
	public final void onServiceConnected(ComponentName className, 
			IBinder service) {
		owner.cacheService = 
			(AudioCacheService)((ServiceBinder)service).getService();
		owner.cacheServiceBound = true;
		
		owner.cacheService.requestCache("Audio158747_cache.dat");
		
		Audio158747.getPlaybackMode();
	}

	public final void onServiceDisconnected(ComponentName className) {
		owner.cacheServiceBound = false;
		Audio158747.onCacheDisconnected(owner);
		Audio158747.getPlaybackMode();
	}
}
