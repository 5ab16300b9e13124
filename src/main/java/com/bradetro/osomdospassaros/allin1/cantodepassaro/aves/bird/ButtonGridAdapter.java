/*
 * Supplies a grid with one centred text cell per entry, each showing a title above the launcher
 * icon. refresh reloads the class names from the activity, which must implement
 * ClassNamesProvider, and the titles from a string array resource, and release drops them all.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The dashboard's cells: one per class name, showing the title at the same index.
 */
final class ButtonGridAdapter extends BaseAdapter {

	private Activity activity;
	private String[] titles = new String[0];
	private int count;

	ButtonGridAdapter(Activity activity) {
		this.activity = activity;
		refresh(activity);
	}

	/** Reads the class names and titles again. */
	void refresh(Activity activity) {
		this.activity = activity;
		// The cast throws ClassCastException if the activity does not implement
		// ClassNamesProvider; the class names are used only for their count.
		String[] classes = ((ClassNamesProvider) activity).getClassNamesArray(activity);
		titles = activity.getResources().getStringArray(R.array.activity_000_titles);
		// The count is the shorter array's length, so with 12 class names and 10 titles only 10
		// cells show, and every index passed to getItem or getView has a title.
		count = Math.min(classes.length, titles.length);
		notifyDataSetChanged();
	}

	/** Lets go of the activity when it is destroyed. */
	void release() {
		activity = null;
		// An empty array and a zero count stop later calls from reading titles; no
		// notifyDataSetChanged is sent here.
		titles = new String[0];
		count = 0;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when it is a TextView, then sets every property anew, since that
		// cell still carries its last position's values.
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
		cell.setGravity(Gravity.CENTER);
		cell.setMinHeight(120);
		cell.setPadding(8, 24, 8, 24);
		cell.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_launcher_icon, 0, 0);
		cell.setText(titles[position]);
		return cell;
	}
}
