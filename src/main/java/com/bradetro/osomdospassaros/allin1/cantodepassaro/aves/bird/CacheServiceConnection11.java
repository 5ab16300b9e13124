/*
 * Ties the player to its cache service. On connect it stores the service, marks it bound and asks
 * it for the player's cache file; on disconnect it clears the bound flag and lets the player
 * react.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection11 implements ServiceConnection {
  final Audio154714 player;

  CacheServiceConnection11(Audio154714 audio) {
    this.player = audio;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    // The binder must be a ServiceBinder whose service is an AudioCacheService, or this cast
    // throws.
    this.player.cacheService = (AudioCacheService) ((ServiceBinder) service).getService();
    this.player.cacheServiceBound = true;
    this.player.cacheService.requestCache("Audio154714_cache.dat");
    Audio154714.getPlayerId();
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    this.player.cacheServiceBound = false;
    this.player.onCacheServiceLost();
    Audio154714.getPlayerId();
  }
}
