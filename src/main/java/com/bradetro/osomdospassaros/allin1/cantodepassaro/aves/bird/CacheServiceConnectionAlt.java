/*
 * Handles binding of the cache service for Audio154701. On connect it stores the service and sets
 * cacheServiceBound, then asks the service for this screen's own cache file. On disconnect it
 * clears the flag and calls the activity's onCacheServiceLost.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnectionAlt implements ServiceConnection {

    final Audio154701 activity;

    CacheServiceConnectionAlt(Audio154701 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        activity.cacheService = (AudioCacheService) ((ServiceBinder) service).getService();
        activity.cacheServiceBound = true;
        activity.cacheService.requestCache("Audio154701_cache.dat");
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        activity.cacheServiceBound = false;
        activity.onCacheServiceLost();
    }

}
