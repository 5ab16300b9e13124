/*
 * Robolectric tests of the dashboard screen. Its grid has one cell per entry of the class and
 * title arrays, the Market109403 cell opens a market link, the about menu shows a dialog with the
 * version, and the share item carries a send intent. start() sets up the activity and lays the
 * grid out so its child views exist.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.actionbarsherlock.widget.ShareActionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	static Dashboard_000 start() {
		ActivityController<Dashboard_000> controller = Robolectric.buildActivity(Dashboard_000.class).setup();
		Dashboard_000 dashboard = controller.get();
		GridView grid = (GridView) dashboard.findViewById(R.id.gridview);
		// A fixed 1080 by 20000 pixel layout gives the grid real child views, so getChildAt can
		// find the clicked cell.
		grid.measure(1080, 20000);
		grid.layout(0, 0, 1080, 20000);
		return dashboard;
	}

	@Test
	public void showsOneCellPerClassWithItsTitle() {
		Dashboard_000 dashboard = start();
		GridView grid = (GridView) dashboard.findViewById(R.id.gridview);
		String[] classes = dashboard.getResources().getStringArray(R.array.activity_000_classes);
		String[] titles = dashboard.getResources().getStringArray(R.array.activity_000_titles);
		assertEquals(classes.length, grid.getAdapter().getCount());
		for (int i = 0; i < classes.length; i++)
			assertEquals(titles[i], ((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
		assertEquals(dashboard.getString(R.string.app_name), dashboard.getSupportActionBar().getTitle());
	}

	@Test
	public void storeCellOpensTheMarketLink() {
		Dashboard_000 dashboard = start();
		GridView grid = (GridView) dashboard.findViewById(R.id.gridview);
		// The store cell's position is the index of Market109403 in the class array.
		int cell = java.util.Arrays.asList(dashboard.getResources().getStringArray(R.array.activity_000_classes)).indexOf("Market109403");
		grid.performItemClick(grid.getChildAt(cell), cell, cell);
		Intent intent = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The link is the market scheme followed by the sublink string resource.
		assertEquals("market://" + dashboard.getString(R.string.Market109403_sublink), intent.getDataString());
	}

	@Test
	public void aboutMenuShowsTheAppVersion() {
		Dashboard_000 dashboard = start();
		assertTrue(shadowOf(dashboard).clickMenuItem(R.id.about));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView version = (TextView) dialog.findViewById(R.id.app_version);
		// The version line must be the about string formatted with the app's version name.
		assertEquals(dashboard.getString(R.string.about_dialog_app_version, "4.6.2"), version.getText().toString());
	}

	@Test
	public void shareItemCarriesTheShareIntent() throws Exception {
		Dashboard_000 dashboard = start();
		android.view.Menu menu = new com.android.internal.view.menu.MenuBuilder(dashboard);
		// Fills a bare MenuBuilder directly, which is enough to reach the share item's provider.
		dashboard.onCreateOptionsMenu(menu);
		android.view.ActionProvider provider = menu.findItem(R.id.share).getActionProvider();
		// The platform provider wraps the ActionBarSherlock one, so it is unwrapped to check its
		// type.
		assertTrue(((com.actionbarsherlock.internal.view.ActionProviderWrapper) provider).unwrap() instanceof ShareActionProvider);
		// ABS keeps the shared intent in the chooser model of the provider's history file.
		java.lang.reflect.Method get = Class.forName("com.actionbarsherlock.widget.ActivityChooserModel")
				.getMethod("get", android.content.Context.class, String.class);
		get.setAccessible(true);
		// The model is fetched by reflection for the same history file name, and its intent is
		// read back the same way.
		Object model = get.invoke(null, dashboard, "share_history.xml");
		java.lang.reflect.Method getIntent = model.getClass().getMethod("getIntent");
		getIntent.setAccessible(true);
		Intent share = (Intent) getIntent.invoke(model);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text must contain the app's package name.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName()));
	}
}
