/*
 * Every hook has an empty body, so the dashboard's calls show no banner and report nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the lifecycle hooks of the ad and analytics services (not rebuilt here): the
 * dashboard calls them at each step of its life; they show no banner and report nothing.
 */
final class LifecycleHelper {

	static void setupRootView(Activity activity, LinearLayout rootView) {
	}

	static void onActivityStart(Activity activity) {
	}

	static void onActivityResume(Activity activity) {
	}

	static void onActivityPause(Activity activity) {
	}

	static void onActivityStop(Activity activity) {
	}

	static void onActivityDestroy(Activity activity) {
	}

	static void onActivityBackPressed(Activity activity) {
	}
}
