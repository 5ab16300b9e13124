/*
 * Binds an Audio154698 player to the cache service: on connect it stores the service, sets the
 * bound flag and asks for the player's cache file, and on disconnect it clears the flag and calls
 * onCacheServiceLost.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection4 implements ServiceConnection
{

	// @formatter:off	
	
	final Audio154698 player;
	
	
	CacheServiceConnection4 (final Audio154698 iPlayer) {
		
		player = iPlayer;
	}

	
	@Override
	public final void onServiceConnected(final ComponentName comp, final IBinder service)
	{
		// The binder must be a ServiceBinder whose service is an AudioCacheService, otherwise
		// these casts throw.
		player.cacheService = (AudioCacheService)((ServiceBinder)service).getService();
		player.cacheServiceBound = true;
	
		player.cacheService.requestCache("Audio154698_cache.dat");

		
		Audio154698.getPlayOrder();
	}

	
	@Override
	public final void onServiceDisconnected(final ComponentName comp)
	{
		player.cacheServiceBound = false;
		
		player.onCacheServiceLost();
		
		Audio154698.getPlayOrder();	
	}
	
	// @formatter:on
}
