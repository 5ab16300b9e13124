/*
 * Names each stage of loading, expanding and saving a playlist, with its success, failure and
 * cancel outcomes.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Where a screen's playlist manager stands with its playlist; stored and broadcast by name.
 */
public enum PlaylistStatus {
	UNKNOWN, LOADING, FRESH, STALE, NOT_FOUND, ERROR_LOADING, EXPANDING, EXPANDED, ERROR_EXPANDING,
	SAVING, SAVED, ERROR_SAVING, CANCELLED_LOADING, CANCELLED_EXPANDING
}
