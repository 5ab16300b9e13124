/*
 * PlaylistActivity counts Preparing and Playing alike as playing for its controls.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * What AudioService's player is doing; broadcast by name in STATE_CHANGED.
 */
public enum PlayerState {
	Preparing, Playing, Paused, Stopped
}
