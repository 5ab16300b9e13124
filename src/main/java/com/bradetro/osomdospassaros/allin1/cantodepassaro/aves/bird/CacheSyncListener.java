/*
 * Forwards each status callback to the service it was built with, which turns it into a broadcast;
 * it keeps no state of its own.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Passes the status changes of AudioCacheService's map on to the screens as STATUS_CHANGE broadcasts.
 */
final class CacheSyncListener implements CacheListener {

	private final AudioCacheService service;

	CacheSyncListener(AudioCacheService service) {
		this.service = service;
	}

	@Override
	public void onStatusChanged(String fromURI, CacheStatus status) {
		service.broadcastStatusChange(fromURI, status);
	}
}
