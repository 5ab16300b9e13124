/*
 * When run, scrolls the scroll view to x 0 and the activity's stored scroll position, read at run
 * time.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final class ScrollRunnable2 implements Runnable {
	 final Audio158744 activity;
	final  ScrollView   scrollView;
	
	ScrollRunnable2(Audio158744 activity, ScrollView scrollView) {
		this.activity   = activity;
		this.scrollView = scrollView;
	}
	
	@Override
	public final void run() {
		scrollView.scrollTo(0, activity.scrollPosition);
	}
}
