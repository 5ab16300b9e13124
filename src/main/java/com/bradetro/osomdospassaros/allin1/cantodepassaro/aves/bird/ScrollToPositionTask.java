/*
 * Scrolls the given ScrollView to Audio154703's scrollPosition, which is read at run time, keeping
 * the horizontal offset at 0.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final class ScrollToPositionTask implements Runnable {
	final ScrollView scrollView;
	final Audio154703 activity;
	
	ScrollToPositionTask(Audio154703 activity, ScrollView scrollView) {
		this.activity = activity;
		this.scrollView = scrollView;
	}
	
	@Override
	public final void run() {
		this.scrollView.scrollTo(0, this.activity.scrollPosition);
	}
}
