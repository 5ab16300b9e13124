/*
 * Handles binding to AudioCacheService. On connect it stores the service, marks it bound and asks
 * it for the cache stored under a fixed file name. On disconnect it clears the bound flag and lets
 * the activity handle the loss through handleCacheUnbound.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection5 implements ServiceConnection {
    final Audio154699 activity;

    CacheServiceConnection5(Audio154699 audio) {
        activity = audio;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        activity.cacheService = (AudioCacheService) ((ServiceBinder) iBinder).getService();
        activity.cacheServiceBound = true;
        // The same file name is used on every connect, so each bind works with one cache file.
        activity.cacheService.requestCache("Audio154699_cache.dat");
        Audio154699.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        activity.cacheServiceBound = false;
        Audio154699.handleCacheUnbound(activity);
        Audio154699.getRepeatMode();
    }
}
