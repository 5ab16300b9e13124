/*
 * initialize does nothing in either case, since no code follows the early return.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.Activity;

/**
 * Stand-in for the start of the analytics service (not rebuilt here): it starts nothing while
 * InitHelper says analytics is off.
 */
final class AppInitializer {

	static void initialize(Activity activity) {
		if (!InitHelper.isAnalyticsEnabled())
			return;
	}
}
