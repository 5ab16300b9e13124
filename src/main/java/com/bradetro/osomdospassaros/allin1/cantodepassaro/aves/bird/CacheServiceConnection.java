/*
 * Binds the cache service into the activity. On connect it stores the service, marks it bound and
 * requests the cache file Audio154686_cache.dat. On disconnect it clears the bound flag and calls
 * onCacheServiceLost.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection
  implements ServiceConnection
{

  CacheServiceConnection(Audio154686 audio)
  {
    activity = audio;
  }

  @Override
  public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
  {
    activity.cacheService = (AudioCacheService)((ServiceBinder)ibinder).getService();
    activity.cacheServiceBound = true;
    activity.cacheService.requestCache("Audio154686_cache.dat");
    Audio154686.getPlayOrder();
  }

  @Override
  public final void onServiceDisconnected(ComponentName componentname)
  {
    activity.cacheServiceBound = false;
    activity.onCacheServiceLost();
    Audio154686.getPlayOrder();
  }

  final Audio154686 activity;
}
