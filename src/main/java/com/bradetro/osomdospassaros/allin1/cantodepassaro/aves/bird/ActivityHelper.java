/*
 * Static helpers that set up the ActionBarSherlock action bar and route options-menu items for the
 * app's activities. setupNavigation fills the bar's list navigation from two parallel string
 * arrays, titles and class names. On each new selection it stores the index in a private
 * preferences file and passes the class name to ActivityLauncher. getSelectedNavigationIndex reads
 * the same key back, so a relaunched screen can preselect it. setSelectedNavigationItem has no
 * effect until list mode is set, so the adapter must be installed first.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

/**
 * Action bar and options menu handling shared by the app's activities.
 */
final class ActivityHelper {

	/**
	 * PREFS names the preferences file and SELECTED_INDEX the key; the reader and the listener
	 * must use the same pair or the stored selection is lost.
	 */
	private static final String PREFS = "activity_helper";
	private static final String SELECTED_INDEX = "selected_navigation_index";

	static void setDisplayOptions(ActionBar actionBar, boolean showTitle, boolean homeAsUp) {
		actionBar.setDisplayShowTitleEnabled(showTitle);
		actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
	}

	static void setTitle(ActionBar actionBar, String title) {
		actionBar.setTitle(title);
	}

	/**
	 * Returns 0 when nothing has been stored yet, which selects the first title.
	 */
	static int getSelectedNavigationIndex(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(SELECTED_INDEX, 0);
	}

	/** Lists the grid's titles in the action bar; choosing one opens its class like a grid cell. */
	static void setupNavigation(final Activity activity, ActionBar actionBar, int selectedIndex) {
		final String[] titles = activity.getResources().getStringArray(R.array.activity_000_titles);
		final String[] classes = activity.getResources().getStringArray(R.array.activity_000_classes);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(actionBar.getThemedContext(),
				android.R.layout.simple_spinner_dropdown_item, titles);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(adapter, new ActionBar.OnNavigationListener() {
			// The listener starts from the stored index rather than selectedIndex, so a callback
			// for the position already stored is ignored instead of relaunching the current
			// screen.
			private int current = getSelectedNavigationIndex(activity);

			public boolean onNavigationItemSelected(int position, long itemId) {
				// Titles and classes are parallel arrays, and a title with no matching class is
				// ignored; with 5 titles and 4 classes, position 4 returns false.
				if (position == current || position >= classes.length)
					return false;
				current = position;
				// commit writes synchronously before the launch, so the next screen's
				// getSelectedNavigationIndex sees the new value.
				activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(SELECTED_INDEX, position).commit();
				ActivityLauncher.launch(activity, classes[position], titles[position]);
				return true;
			}
		});
		// An out-of-range index is dropped here, so a stale stored index larger than the list
		// leaves the default selection.
		setSelectedNavigationItem(actionBar, selectedIndex);
	}

	static void setSelectedNavigationItem(ActionBar actionBar, int index) {
		// A null bar, any other navigation mode, and an index outside [0, item count) are ignored
		// without error.
		if (actionBar != null && actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_LIST
				&& index >= 0 && index < actionBar.getNavigationItemCount())
			actionBar.setSelectedNavigationItem(index);
	}

	/** The parent activity declared in the manifest, or null. */
	static String getParentName(Activity activity) {
		try {
			// Returns null when the manifest declares no parent, and also when the lookup throws
			// NameNotFoundException.
			ActivityInfo info = activity.getPackageManager().getActivityInfo(
					new ComponentName(activity, activity.getClass()), PackageManager.GET_META_DATA);
			return info.parentActivityName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** About opens dialog 0; home returns to the dashboard. Returns whether the item was handled. */
	static boolean handleOptionsItemSelected(Activity activity, MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.about) {
			// Dialog id 0 must be built by the activity's onCreateDialog.
			activity.showDialog(0);
			return true;
		}
		if (id == android.R.id.home) {
			// Finishing after the start removes this screen, so home replaces it with the
			// dashboard rather than stacking the dashboard on top.
			activity.startActivity(Dashboard_000.createIntent(activity));
			activity.finish();
			return true;
		}
		return false;
	}
}
