/*
 * Scrolls the given ScrollView to the screen's scrollPosition. The field is read at run time, so a
 * value changed after posting but before running is the one used.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final class ScrollToPositionRunnable6 implements Runnable
{
	final Audio154704 activity;
	final ScrollView scrollView;

	ScrollToPositionRunnable6(Audio154704 activity, ScrollView scrollView)
	{
		this.activity = activity;
		this.scrollView = scrollView;
	}

	@Override
	public final void run()
	{
		this.scrollView.scrollTo(0, this.activity.scrollPosition);
	}
}
