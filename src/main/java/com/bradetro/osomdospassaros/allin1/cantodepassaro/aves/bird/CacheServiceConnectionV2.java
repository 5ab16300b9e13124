/*
 * Connects the Audio154719 activity to its cache service. On connect it stores the service from
 * the binder, marks it bound, and requests the cache file named for that activity. On disconnect
 * it clears the flag and calls onCacheServiceLost.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final
class CacheServiceConnectionV2 implements ServiceConnection {

    // ----------------------------------------------------------------------
    // Methods

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder binder) {
        // The casts throw ClassCastException unless the binder is a ServiceBinder holding an
        // AudioCacheService.
        activity.cacheService = (AudioCacheService)((ServiceBinder)binder).getService();
        activity.cacheServiceBound = true;
        activity.cacheService.requestCache("Audio154719_cache.dat");
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        activity.cacheServiceBound = false;
        // The flag is false before onCacheServiceLost runs, so the activity reads the service as
        // unbound while handling the loss.
        activity.onCacheServiceLost();
    }

    // ----------------------------------------------------------------------
    // Fields

    final Audio154719 activity;

    // ----------------------------------------------------------------------
    // Constructors

    CacheServiceConnectionV2(final Audio154719 audio) {
        activity = audio;
    }

}
