/*
 * Holds one cache entry per uri; being Serializable, it can be written out with the cache index.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import java.io.Serializable;

/**
 * One track in the cache: its status, how far its download got, where its copy is and whether that copy is complete.
 */
public class CacheItem implements Serializable {

	/**
	 * The package-private fields are set directly by the cache code; a new item starts with status
	 * NONE, progress 0, an empty path and downloaded false.
	 */
	CacheStatus status = CacheStatus.NONE;
	int progress;
	String path = "";
	boolean downloaded;

	/** A fresh item for a uri the cache does not hold. */
	static CacheItem empty() {
		return new CacheItem();
	}

	public CacheStatus getState() {
		return status;
	}

	/** Whether the cache holds a complete copy of the track. */
	public boolean isCached() {
		return downloaded;
	}

	/**
	 * Each check below answers with the downloaded flag alone, the same as isCached.
	 */
	public boolean isKept() { return isCached(); }

	public boolean isAvailable() { return isCached(); }

	public boolean isMarked() { return isCached(); }

	public boolean isDownloading() { return isCached(); }

	public boolean isRemovable() { return isCached(); }

	public boolean isComplete() { return isCached(); }

	public boolean isExpired() { return isCached(); }
}
