/*
 * Service connection that stores the bound AudioCacheService on the activity, marks it bound and
 * asks it for the activity's cache file. On disconnect it clears the bound flag and lets the
 * activity react to losing the service.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection7 implements ServiceConnection {
    final Audio154702 audio;

    CacheServiceConnection7(Audio154702 activity) {
        this.audio = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        this.audio.cacheService = (AudioCacheService) ((ServiceBinder) service).getService();
        this.audio.cacheServiceBound = true;
        // requestCache is called through the field, so the field must be assigned first.
        this.audio.cacheService.requestCache("Audio154702_cache.dat");
        Audio154702 audioActivity = this.audio;
        Audio154702.getPlaybackMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // The flag is cleared before onCacheServiceLost runs.
        this.audio.cacheServiceBound = false;
        this.audio.onCacheServiceLost();
        Audio154702 audioActivity = this.audio;
        Audio154702.getPlaybackMode();
    }
}
