package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * ServiceConnection for the AudioCacheService binding. On connect it
 * loads the cache data file; on disconnect it clears the cache
 * service.
 */
final class CacheServiceConnection14 implements ServiceConnection {

    private final Audio158740 audio;

    CacheServiceConnection14(Audio158740 a) {
        audio = a;
    }

    @Override
    public final void onServiceConnected(ComponentName cn, IBinder binder) {
        ServiceBinder svcBinder = (ServiceBinder) binder;
        audio.cacheService = (AudioCacheService) svcBinder.getService();
        audio.cacheServiceBound = true;
        // The cache data file name is fixed, so each load reads the same file.
        audio.cacheService.requestCache("Audio158740_cache.dat");
        Audio158740.currentPlayOrder();
    }

    @Override
    public final void onServiceDisconnected(ComponentName cn) {
        // The bound flag goes false before the cache service is cleared.
        audio.cacheServiceBound = false;
        Audio158740.clearCacheService(audio);
        Audio158740.currentPlayOrder();
    }
}
