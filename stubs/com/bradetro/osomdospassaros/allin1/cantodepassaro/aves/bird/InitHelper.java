/*
 * Analytics is always reported off.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Stand-in for the analytics service's settings (not rebuilt here): analytics is off.
 */
final class InitHelper {

	static boolean isAnalyticsEnabled() {
		return false;
	}
}
