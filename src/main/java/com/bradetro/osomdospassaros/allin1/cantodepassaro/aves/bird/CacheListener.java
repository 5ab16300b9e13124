/*
 * Callback that a CacheStore calls with a uri and its new status; CacheSyncListener relays it as a
 * broadcast.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Told by a CacheStore when an item's status changes.
 */
public interface CacheListener {

	void onStatusChanged(String fromURI, CacheStatus status);
}
