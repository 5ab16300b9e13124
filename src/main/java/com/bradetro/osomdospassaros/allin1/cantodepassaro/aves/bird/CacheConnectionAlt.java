/*
 * When the cache service binds, the host gets the service from the ServiceBinder, sets
 * cacheServiceBound and asks the service for the cache file "Audio154707_cache.dat". On disconnect
 * it clears the flag and stops the host's delayed cache save.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Cache service connection
 *
 */
final class CacheConnectionAlt implements ServiceConnection {
   
   final Audio154707 host;
   
   CacheConnectionAlt(Audio154707 host) {
   this.host = host;
   }
   
   @Override
   public final void onServiceConnected(ComponentName name, IBinder obj) {
      host.cacheService = (AudioCacheService) ((ServiceBinder)obj).getService();
      host.cacheServiceBound = true;
      host.cacheService.requestCache("Audio154707_cache.dat");
   }
   
   @Override
   public final void onServiceDisconnected(ComponentName name) {
      // cacheService is left holding the last reference; only the flag records the disconnect.
      host.cacheServiceBound = false;
      host.stopCacheDataDelayedSave();
   }
}
