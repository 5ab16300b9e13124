/*
 * Stored by name in playlist files, so renaming a constant stops older files loading.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * What AudioService plays when a track ends: nothing more, the same track, or the playlist again.
 */
public enum RepeatMode {
	OFF, ONE_TRACK, ALL_TRACKS
}
