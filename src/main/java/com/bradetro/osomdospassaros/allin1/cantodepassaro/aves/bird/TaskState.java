/*
 * PlaylistExpander uses it too, where only PENDING advances to RUNNING, so CANCELLED persists.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Where a playlist store's load or save stands; a manager sets CANCELLED to stop it.
 */
public enum TaskState {
	PENDING, RUNNING, FINISHED, FAILED, CANCELLED
}
