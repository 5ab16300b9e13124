/*
 * Tracks the activity's link to the cache service. On connect it stores the AudioCacheService,
 * sets cacheServiceBound and requests a cache under the file name Audio154716_cache.dat. On
 * disconnect it clears the flag and lets the activity handle the loss.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection12
  implements ServiceConnection
{
  CacheServiceConnection12(Audio154716 activity)
  {
    audio = activity;
  }

  @Override
  public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
  {
    // The cast expects a ServiceBinder that wraps an AudioCacheService.
    audio.cacheService = (AudioCacheService)((ServiceBinder)ibinder).getService();
    audio.cacheServiceBound = true;
    audio.cacheService.requestCache("Audio154716_cache.dat");
    Audio154716 activity = audio;
    Audio154716.getStartPosition();
  }

  @Override
  public final void onServiceDisconnected(ComponentName componentname)
  {
    audio.cacheServiceBound = false;
    Audio154716.handleCacheDisconnected(audio);
    Audio154716 activity = audio;
    Audio154716.getStartPosition();
  }

  final Audio154716 audio;
}
