package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Takes the tags MetadataLoadTask read for the track whose info dialog is loading.
 */
public interface TrackInfoCallback6 {

	/** Called on the main thread once the load ends; never after the task is cancelled. */
	void onTrackInfo(TrackInfo2 info);
}
