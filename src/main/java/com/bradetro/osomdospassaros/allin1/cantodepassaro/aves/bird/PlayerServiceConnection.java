/*
 * Despite its name, connects Audio154689 to the audio cache service. On connect it stores the
 * service, sets the bound flag and requests the activity's own cache file. On disconnect it clears
 * the flag and calls onCacheServiceLost.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection implements ServiceConnection {
    PlayerServiceConnection(Audio154689 activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.cacheService = (AudioCacheService) ((ServiceBinder) service).getService();
        this.activity.cacheServiceBound = true;
        // The cache is loaded right after binding, so cacheService is never null when requestCache
        // runs.
        this.activity.cacheService.requestCache("Audio154689_cache.dat");
        Audio154689.getPlayOrder();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.cacheServiceBound = false;
        // Only the bound flag changes before onCacheServiceLost runs; the cacheService field
        // itself is not cleared here.
        this.activity.onCacheServiceLost();
        Audio154689.getPlayOrder();
    }

    final Audio154689 activity;
}
