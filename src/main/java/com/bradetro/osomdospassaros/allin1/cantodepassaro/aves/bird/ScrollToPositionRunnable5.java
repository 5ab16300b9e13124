/*
 * Scrolls the given ScrollView to x 0 and Audio154702's scrollPosition. The position is read when
 * the runnable runs, not when it is built.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final class ScrollToPositionRunnable5 implements Runnable {
	final ScrollView scrollView;
	final Audio154702 activity;
	
	ScrollToPositionRunnable5(Audio154702 activity, ScrollView scrollView) {
		this.activity = activity;
		this.scrollView = scrollView;
	}
	
	@Override
	public final void run() {
		this.scrollView.scrollTo(0, this.activity.scrollPosition);
	}
}
