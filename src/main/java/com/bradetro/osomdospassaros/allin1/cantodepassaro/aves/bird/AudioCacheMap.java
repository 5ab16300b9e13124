/*
 * Keeps per-URI download state in one HashMap. Setters create an entry on first use, while getters
 * fall back to CacheItem.empty() and leave the map untouched. One optional listener hears status
 * changes. When parcelled or saved, only the items are carried, so a copy never has a listener.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The CacheStore AudioCacheService holds: uri to CacheItem, sent whole to AudioCacheSaver and back from AudioCacheLoader.
 */
public class AudioCacheMap implements CacheStore, Parcelable {

	/**
	 * A single shared instance. Its setters add entries like any other map's, and every holder of
	 * EMPTY sees those entries.
	 */
	static final AudioCacheMap EMPTY = new AudioCacheMap();

	/** The app's cache dir, where every map keeps its files; AudioCacheService sets it when it starts. */
	static String cacheDirPath = "";

	/**
	 * Package-visible so AudioCacheSaver and AudioCacheLoader can write and fill it directly.
	 */
	final HashMap<String, CacheItem> items = new HashMap<>();
	private CacheListener listener;

	/** The item of fromURI, added when the map lacks it. */
	private CacheItem item(String fromURI) {
		// Lazily creates and stores an entry. Every setter goes through here, so setting a field
		// on an unknown URI makes hasItem true from then on.
		CacheItem item = items.get(fromURI);
		if(item == null) {
			item = new CacheItem();
			items.put(fromURI, item);
		}
		return item;
	}

	@Override
	public CacheItem getItem(String fromURI) {
		CacheItem item = items.get(fromURI);
		// Unknown URIs get CacheItem.empty(), which is not stored, so reading never grows the map.
		return item != null? item : CacheItem.empty();
	}

	@Override
	public String getCacheDirPath() {
		return cacheDirPath;
	}

	@Override
	public void setListener(CacheListener listener) {
		this.listener = listener;
	}

	@Override
	public void setProgress(String fromURI, int progress) {
		item(fromURI).progress = progress;
	}

	@Override
	public void setProgressAndStatus(String fromURI, int progress, CacheStatus status) {
		// Progress is written before status, so a listener told of the new status already finds
		// the new progress.
		setProgress(fromURI, progress);
		setStatus(fromURI, status);
	}

	@Override
	/** Listeners hear only a status that changes, so a screen refreshing its list does not hear itself. */
	public void setStatus(String fromURI, CacheStatus status) {
		CacheItem item = item(fromURI);
		// The enum is compared with ==. Setting the same status twice gives one callback, and with
		// no listener set nothing is notified.
		if(item.status == status) return;
		item.status = status;
		if(listener != null) listener.onStatusChanged(fromURI, status);
	}

	@Override
	public void setPath(String fromURI, String path) {
		item(fromURI).path = path;
	}

	@Override
	public void setDownloaded(String fromURI, boolean downloaded) {
		item(fromURI).downloaded = downloaded;
	}

	@Override
	public boolean hasItemInMemory(String fromURI) {
		// Everything this store holds is in memory, so this gives the same answer as hasItem.
		return hasItem(fromURI);
	}

	@Override
	public boolean hasItem(String fromURI) {
		return items.containsKey(fromURI);
	}

	@Override
	public CacheStatus getStatus(String fromURI) {
		return getItem(fromURI).status;
	}

	@Override
	public String getFilePath(String fromURI) {
		return getItem(fromURI).path;
	}

	@Override
	public String getFileName(String fromURI) {
		// Keeps only the last path component, so a path of a/b/c.tmp gives c.tmp.
		return new File(getFilePath(fromURI)).getName();
	}

	@Override
	public String createTempPath(String toURI) {
		// Uses the hex of the URI's hashCode, which Integer.toHexString treats as unsigned: hash
		// 255 gives ff.tmp and -1 gives ffffffff.tmp. URIs with equal hash codes get the same
		// path.
		return new File(cacheDirPath, Integer.toHexString(toURI.hashCode()) + ".tmp").getPath();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The count comes first, then five fields per entry. createFromParcel must read them back
		// in exactly this order.
		out.writeInt(items.size());
		for(Map.Entry<String, CacheItem> entry : items.entrySet()) {
			CacheItem item = entry.getValue();
			out.writeString(entry.getKey());
			out.writeString(item.status.name());
			out.writeInt(item.progress);
			out.writeString(item.path);
			out.writeInt(item.downloaded? 1 : 0);
		}
	}

	public static final Parcelable.Creator<AudioCacheMap> CREATOR = new Parcelable.Creator<AudioCacheMap>() {

		@Override
		public AudioCacheMap createFromParcel(Parcel in) {
			AudioCacheMap map = new AudioCacheMap();
			// Reads count groups of five values. A count of zero or less yields an empty map, and
			// item() recreates each entry under its URI.
			for(int count = in.readInt(); count > 0; count--) {
				CacheItem item = map.item(in.readString());
				item.status = CacheStatus.valueOf(in.readString());
				item.progress = in.readInt();
				item.path = in.readString();
				item.downloaded = in.readInt() != 0;
			}
			return map;
		}

		@Override
		public AudioCacheMap[] newArray(int size) {
			return new AudioCacheMap[size];
		}
	};
}
