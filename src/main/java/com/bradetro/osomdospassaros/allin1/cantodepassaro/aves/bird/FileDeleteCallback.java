/*
 * Receives a FileDeleteTask's outcome on the main thread and turns it into AudioCacheService state
 * changes and broadcasts for the item keyed by fromURI.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Marks AudioCacheService's item as no longer held once its cached file is deleted, and tells the screens.
 */
final class FileDeleteCallback {

	private final AudioCacheService service;
	private final String fromURI;
	private final String path;

	FileDeleteCallback(AudioCacheService service, String fromURI, String path) {
		this.service = service;
		this.fromURI = fromURI;
		this.path = path;
	}

	void onDeleted(boolean deleted) {
		// State is changed before broadcastDeleted, so receivers that read the service already see
		// the item as not downloaded; a failed delete leaves the state as it was.
		if(deleted) {
			// The same state AudioCacheService gives an item whose file is already gone.
			service.setDownloaded(fromURI, false);
			service.setStatus(fromURI, CacheStatus.READY);
			service.broadcastDeleted(fromURI, path);
		}
		else service.broadcastError(fromURI, "Unable to delete " + path);
	}
}
