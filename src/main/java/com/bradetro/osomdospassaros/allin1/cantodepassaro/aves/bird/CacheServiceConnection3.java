/*
 * Tracks the binding to the audio cache service: on connect it stores the service, marks it bound
 * and requests the activity's cache file; on disconnect it clears the bound flag and calls
 * onCacheServiceLost.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection3
    implements ServiceConnection
{
    final Audio154692 activity;

    CacheServiceConnection3(Audio154692 audio)
    {
        super();
        activity = audio;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // The binder must be a ServiceBinder; the service is stored first because the request two
        // lines down goes through it.
        activity.cacheService = (AudioCacheService)((ServiceBinder)ibinder).getService();
        activity.cacheServiceBound = true;
        activity.cacheService.requestCache("Audio154692_cache.dat");
        Audio154692.getPlayOrder();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
        activity.cacheServiceBound = false;
        Audio154692.onCacheServiceLost(activity);
        Audio154692.getPlayOrder();
    }
}
