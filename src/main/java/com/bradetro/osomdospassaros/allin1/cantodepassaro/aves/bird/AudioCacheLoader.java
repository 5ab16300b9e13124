/*
 * Handles each request on the IntentService worker thread, one intent at a time. It reads the item
 * map that AudioCacheSaver wrote under the given file name into a new AudioCacheMap, then
 * broadcasts the map back together with that file name, so a receiver can tell which cache
 * arrived. A read failure changes only the broadcast's action.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.Intent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Map;

/**
 * Reads an AudioCacheMap from the named file in the app's files and hands it to AudioCacheService.
 */
public class AudioCacheLoader extends IntentService {

	static final String LOADED_BROADCAST = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheLoader.broadcast.LOADED";
	static final String ERROR_BROADCAST = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheLoader.broadcast.ERROR";

	public AudioCacheLoader() {
		super("AudioCacheLoader");
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onHandleIntent(Intent intent) {
		String fileName = intent.getStringExtra(AudioCacheService.EXTRA_FILENAME);
		AudioCacheMap cache = new AudioCacheMap();

		// The action starts as LOADED and changes only when a read throws, so a missing file also
		// reports LOADED.
		Intent result = new Intent(LOADED_BROADCAST);
		// A screen's first cache has no file yet and starts empty.
		if(getFileStreamPath(fileName).exists()) {
			try(ObjectInputStream in = new ObjectInputStream(openFileInput(fileName))) {
				// putAll runs only after readObject has returned, so a failed read leaves the map
				// that is sent empty.
				cache.items.putAll((Map<String, CacheItem>) in.readObject());
			}
			catch(IOException | ClassNotFoundException e) {
				result.setAction(ERROR_BROADCAST);
			}
		}
		result.addCategory(Intent.CATEGORY_DEFAULT);
		result.putExtra(AudioCacheService.EXTRA_FILENAME, fileName);
		// The map travels as a Parcelable extra through AudioCacheMap's writeToParcel and CREATOR.
		// Its listener is not part of that.
		result.putExtra(AudioCacheService.EXTRA_AUDIO_CACHE, cache);
		sendBroadcast(result);
	}
}
