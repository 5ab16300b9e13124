/*
 * NONE is the status of a fresh CacheItem; PLAYING, STREAMING, PAUSED and STOPPED are set by the
 * sync tasks to mirror the audio service.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Where a track stands in AudioCacheService's cache, and what the screen shows for it; broadcast by name in STATUS_CHANGE.
 */
public enum CacheStatus {
	NONE, QUEUED, DOWNLOADING, DOWNLOADED, READY, PLAYING, STREAMING, PAUSED, STOPPED, CANCELLED, ERROR
}
