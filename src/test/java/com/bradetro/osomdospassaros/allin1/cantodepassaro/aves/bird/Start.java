/*
 * Prints what the app shows and saves screenshots for inspection by hand. It always lists the
 * dashboard's cell labels and writes target/dashboard.png. The cell property picks a cell to tap,
 * and the run stops early if no cell is given or the cell starts no explicit component. When the
 * started screen opens, its tracks are listed, and the track property can pick one to play for 1.5
 * s before target/screen.png is written.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, and prints what it shows (see README):
 * mvn -B -q test -Dtest=Start [-Dcell=N [-Dtrack=N]]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Host host = new Host();
		Dashboard_000 dashboard = Robolectric.buildActivity(Dashboard_000.class).setup().get();
		GridView grid = (GridView) dashboard.findViewById(R.id.gridview);
		// Lays out the grid so getChildAt has a view for the click below.
		grid.measure(1080, 1920);
		grid.layout(0, 0, 1080, 1920);
		System.out.println("Dashboard_000: " + dashboard.getSupportActionBar().getTitle());
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			System.out.println("  cell " + i + ": " + ((TextView) grid.getAdapter().getView(i, null, grid)).getText());
		screenshot(dashboard, "target/dashboard.png");

		String cell = System.getProperty("cell");
		if (cell == null || cell.isEmpty())
			return;
		int position = Integer.parseInt(cell);
		grid.performItemClick(grid.getChildAt(position), position, position);
		Intent opened = shadowOf(dashboard).getNextStartedActivity();
		// An intent without a component, such as an implicit view intent, is printed as its action
		// and data instead of a class.
		System.out.println("cell " + position + " opens: " + (opened == null ? "nothing" : opened.getComponent() != null
				? opened.getComponent().getClassName() : opened.getAction() + " " + opened.getDataString()));
		// Only an explicit component can be built as a screen.
		if (opened == null || opened.getComponent() == null)
			return;
		PlaylistActivity screen = Robolectric.buildActivity(
				Class.forName(opened.getComponent().getClassName()).asSubclass(PlaylistActivity.class), opened).setup().get();
		host.run();
		System.out.println(screen.getClass().getSimpleName() + ": " + screen.getSupportActionBar().getTitle());
		ListView list = screen.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			System.out.println("  track " + i + ": " + ((AudioItem) list.getAdapter().getItem(i)).getTitle());
		String track = System.getProperty("track");
		if (track != null && !track.isEmpty()) {
			shadowOf(list).performItemClick(Integer.parseInt(track));
			// 1.5 s of fake time gives the elapsed text something to show.
			Host.idleFor(1500);
			System.out.println("player: " + host.audio.getState() + ", now playing: "
					+ ((TextView) screen.findViewById(R.id.now_playing_text)).getText() + ", elapsed: "
					+ ((TextView) screen.findViewById(R.id.elapsed_time)).getText());
		}
		screenshot(screen, "target/screen.png");
	}

	/**
	 * Draws the window at a fixed 480x800 into an ARGB bitmap and saves it as PNG. Any failure,
	 * such as missing native graphics or a missing target folder, is printed rather than failing
	 * the test.
	 */
	static void screenshot(Activity activity, String path) {
		try {
			View root = activity.getWindow().getDecorView();
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(path)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: " + path);
		} catch (Throwable e) {
			System.out.println("no screenshot: " + e);
		}
	}
}
