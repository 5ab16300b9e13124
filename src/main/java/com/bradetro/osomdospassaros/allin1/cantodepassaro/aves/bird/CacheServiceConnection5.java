package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the audio cache service and loads its cache file as soon as the binder is available.
 */
final class CacheServiceConnection5 implements ServiceConnection {
    final PlayerActivity activity;

    CacheServiceConnection5(PlayerActivity audio) {
        activity = audio;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Casts like the player connection, so the binder must be a ServiceBinder wrapping an
        // AudioCacheService.
        activity.cacheService = (AudioCacheService) ((ServiceBinder) iBinder).getService();
        activity.cacheBound = true;
        activity.cacheService.load("Audio154699_cache.dat");
        PlayerActivity.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        activity.cacheBound = false;
        // Clears the flag first so handleCacheUnbound sees the cache as unbound.
        PlayerActivity.handleCacheUnbound(activity);
        PlayerActivity.getRepeatMode();
    }
}
