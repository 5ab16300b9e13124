/*
 * Tracks the cache service binding for Audio154711: on connect it stores the service and asks it
 * for the activity's own cache file; on disconnect it clears the bound flag and lets the owner
 * react.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection10
        implements ServiceConnection
{
    final Audio154711 owner;

    CacheServiceConnection10( Audio154711 activity )
    {

        owner = activity;
    }

    @Override
    public final void onServiceConnected( ComponentName unused, IBinder binder )
    {
        // The binder must be a ServiceBinder, or this cast throws.
        owner.cacheService =
                (AudioCacheService) ( (ServiceBinder) binder ).getService();
        owner.cacheServiceBound = true;
        owner.cacheService.requestCache( "Audio154711_cache.dat" );
        Audio154711.getPlayOrder();
    }

    @Override
    public final void onServiceDisconnected( ComponentName unused )
    {

        owner.cacheServiceBound = false;
        owner.onCacheServiceLost();
        Audio154711.getPlayOrder();
    }
}
