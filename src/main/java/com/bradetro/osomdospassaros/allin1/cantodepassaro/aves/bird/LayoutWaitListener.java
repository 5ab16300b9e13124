/*
 * A one-shot global layout listener that sets the dashboard GridView's column count from an
 * integer resource and then unregisters itself.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.Activity;
import android.view.ViewTreeObserver;
import android.widget.GridView;

/**
 * Sets the dashboard grid's column count after a layout pass, once resources can be read.
 */
final class LayoutWaitListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final Activity activity;

	LayoutWaitListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		GridView gridview = (GridView) activity.findViewById(R.id.gridview);
		// Returning without unregistering keeps the listener attached, so a later layout pass
		// tries again once the grid and resources exist.
		if (gridview == null || activity.getResources() == null)
			return;
		// Removed before the column change so this work runs only once, even though changing
		// columns lays the grid out again.
		gridview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		gridview.setNumColumns(activity.getResources().getInteger(R.integer.dashboard_button_columns));
	}
}
