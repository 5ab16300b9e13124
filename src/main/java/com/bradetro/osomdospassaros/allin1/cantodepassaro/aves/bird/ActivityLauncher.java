/*
 * Resolves a class name taken from the dashboard or the navigation list and opens it; each call
 * stands alone with no shared state.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Opens a dashboard cell's class: an Activity is started with the cell's title; any other class
 * is created and its runIntent(Context) called.
 */
final class ActivityLauncher {

	static final String EXTRA_TITLE = "title";

	static void launch(Activity activity, String className, String title) {
		try {
			// A name with no dot gets this class's package prepended, so "Audio154686" becomes the
			// package plus ".Audio154686"; a dotted name is used unchanged.
			Class<?> target = Class.forName(className.indexOf('.') < 0
					? ActivityLauncher.class.getPackage().getName() + "." + className : className);
			if (Activity.class.isAssignableFrom(target)) {
				Intent intent = new Intent(activity, target);
				intent.putExtra(EXTRA_TITLE, title);
				activity.startActivity(intent);
			} else {
				// A non-activity target needs a public no-argument constructor and a public
				// runIntent(Context), or reflection throws.
				target.getMethod("runIntent", Context.class).invoke(target.newInstance(), activity);
			}
		} catch (Exception e) {
			// Every failure, including an unknown class, is only logged, and the caller gets no
			// signal.
			Log.e("ActivityLauncher", "unable to open " + className, e);
		}
	}
}
