package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * A screen's listener on the choice of a track in its playlist; each new playlist keeps it.
 */
public interface PlaylistSelectListener {
}
