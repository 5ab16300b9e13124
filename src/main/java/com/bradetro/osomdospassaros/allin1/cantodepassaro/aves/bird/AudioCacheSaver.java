/*
 * Handles each request on the IntentService worker thread, one intent at a time, so two saves
 * never write at once. It takes the parcelled AudioCacheMap and the file name from the intent and
 * serializes only the map's items into the app's private files. It then broadcasts SAVED or ERROR
 * with the file name but not the map.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.Intent;

import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Writes the AudioCacheMap it is given to the named file in the app's files, for AudioCacheService.
 */
public class AudioCacheSaver extends IntentService {

	static final String SAVED_BROADCAST = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheSaver.broadcast.SAVED";
	static final String ERROR_BROADCAST = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheSaver.broadcast.ERROR";

	public AudioCacheSaver() {
		super("AudioCacheSaver");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String fileName = intent.getStringExtra(AudioCacheService.EXTRA_FILENAME);
		AudioCacheMap cache = intent.getParcelableExtra(AudioCacheService.EXTRA_AUDIO_CACHE);

		Intent result = new Intent(SAVED_BROADCAST);
		// MODE_PRIVATE replaces any earlier file of that name, so each save writes the whole map.
		// The items can be written only if CacheItem is Serializable.
		try(ObjectOutputStream out = new ObjectOutputStream(openFileOutput(fileName, MODE_PRIVATE))) {
			out.writeObject(cache.items);
		}
		catch(IOException e) {
			// The ERROR broadcast still goes out, so a receiver hears back either way.
			result.setAction(ERROR_BROADCAST);
		}
		result.addCategory(Intent.CATEGORY_DEFAULT);
		result.putExtra(AudioCacheService.EXTRA_FILENAME, fileName);
		sendBroadcast(result);
	}
}
