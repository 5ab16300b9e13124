package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * A screen's listener on its playlist; the screen hands it to each new playlist, which keeps it.
 */
public interface PlaylistListener {
}
