/*
 * Two values; PlaylistActivity toggles between them and stores the chosen name.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * The order in which a playlist's tracks are played.
 */
public enum PlayOrder {
	SEQUENTIAL, SHUFFLE
}
