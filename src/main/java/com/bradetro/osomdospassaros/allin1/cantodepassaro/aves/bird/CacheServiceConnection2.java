/*
 * Connects Audio154690 to the audio cache service. On connect it stores the service, marks it
 * bound and asks it to load the activity's own cache file. On disconnect it clears the bound flag
 * and lets the activity handle the loss.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection2 implements ServiceConnection {
    CacheServiceConnection2(Audio154690 activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.cacheService = (AudioCacheService) ((ServiceBinder) service).getService();
        this.activity.cacheServiceBound = true;
        this.activity.cacheService.requestCache("Audio154690_cache.dat");
        Audio154690.getPlayOrder();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.cacheServiceBound = false;
        this.activity.onCacheServiceLost();
        Audio154690.getPlayOrder();
    }

    final Audio154690 activity;
}
