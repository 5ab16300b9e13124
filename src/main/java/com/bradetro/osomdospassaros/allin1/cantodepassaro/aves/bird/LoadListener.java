/*
 * Callback for the end of a track-info load: onLoaded with the read info, or onError with the
 * track's path and a negative code.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Takes the end of a track's load: its info, or the failed path with an error code (the screens
 * keep the message for codes -1 and -3 only).
 */
public interface LoadListener {

	void onLoaded(TrackInfo2 info);

	void onError(String path, int code);
}
