/*
 * Callback that delivers two loaded lists together in a single call.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import java.util.List;

public interface PlaylistsCallback {
	void onListsLoaded(List firstList, List secondList);
}
