/*
 * Handles binding of the cache service for Audio154700. On connect it stores the service and sets
 * cacheServiceBound on the activity, then asks the service for this screen's cache file. On
 * disconnect it clears the flag and calls the activity's onCacheServiceLost.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection6 implements ServiceConnection {

    final Audio154700 activity;

    CacheServiceConnection6(Audio154700 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        activity.cacheService = (AudioCacheService) ((ServiceBinder) service).getService();
        activity.cacheServiceBound = true;
        activity.cacheService.requestCache("Audio154700_cache.dat");
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        activity.cacheServiceBound = false;
        activity.onCacheServiceLost();
    }

}
