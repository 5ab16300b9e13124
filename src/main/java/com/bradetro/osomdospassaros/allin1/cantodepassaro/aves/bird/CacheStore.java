/*
 * Declares per-uri access to cache entries. Status, progress, the copy's path and its downloaded
 * flag can each be read or set, setProgressAndStatus changes two at once, and a listener given
 * through setListener hears of status changes.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * The cache index: for each remote uri, the item that tells where its copy is and how far it got.
 */
public interface CacheStore {

	CacheItem getItem(String fromURI);

	String getCacheDirPath();

	void setListener(CacheListener listener);

	void setProgress(String fromURI, int progress);

	void setProgressAndStatus(String fromURI, int progress, CacheStatus status);

	void setStatus(String fromURI, CacheStatus status);

	void setPath(String fromURI, String path);

	void setDownloaded(String fromURI, boolean downloaded);

	boolean hasItemInMemory(String fromURI);

	boolean hasItem(String fromURI);

	CacheStatus getStatus(String fromURI);

	String getFilePath(String fromURI);

	String getFileName(String fromURI);

	/** The path in the cache dir a download of toURI is written to. */
	String createTempPath(String toURI);
}
