/*
 * Holds one MediaPlayer in a final field, so the player it names never changes.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.media.MediaPlayer;

/**
 * The MediaPlayer AudioService is done with, handed to a CleanupRunnable to stop and release.
 */
final class ReleaseCallback {

	final MediaPlayer resource;

	ReleaseCallback(MediaPlayer player) {
		resource = player;
	}
}
