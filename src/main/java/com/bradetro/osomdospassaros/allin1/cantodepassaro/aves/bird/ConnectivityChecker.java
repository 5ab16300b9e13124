/*
 * Answers network questions through static methods that look up ConnectivityManager from the
 * shared context on every call; that context must be set before any of them runs, or the lookup
 * throws a NullPointerException. The alias methods at the end each forward to one of the base
 * checks.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells from ConnectivityManager whether the device is online, and on what kind of network.
 */
final class ConnectivityChecker {

	/** The app's context; AudioCacheService sets it when it starts. */
	static Context context;

	private static ConnectivityManager manager() {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	static boolean isConnected() {
		NetworkInfo info = manager().getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	static boolean isWifi() {
		// Asks getActiveNetworkInfo a second time, after isConnected has found it non-null and
		// connected.
		return isConnected() && manager().getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
	}

	static boolean isMobile() {
		return isConnected() && manager().getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE;
	}

	static boolean isMetered() {
		// Asks the system whether the active network is metered, without checking that one is
		// connected.
		return manager().isActiveNetworkMetered();
	}

	/** Whether queued tracks may be downloaded now: online on a network that is not metered. */
	static boolean canDownload() {
		// Example: on a connected unmetered wifi network this is true; on a metered mobile
		// network, or offline, it is false.
		return isConnected() && !isMetered();
	}

	static boolean isOnline() { return isConnected(); }

	static boolean hasInternetAccess() { return isConnected(); }

	static boolean isOnWifi() { return isWifi(); }

	static boolean isWifiConnected() { return isWifi(); }

	static boolean isCachingAllowed() { return canDownload(); }

	static boolean isWifiModeOnly() { return canDownload(); }
}
