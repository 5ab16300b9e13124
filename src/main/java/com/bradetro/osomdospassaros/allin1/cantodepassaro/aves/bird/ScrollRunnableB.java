/*
 * Reads activity.scrollPosition when run, not when built, so the offset used is whatever
 * Audio158740 holds at that moment.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

/**
 * Restores a saved vertical scroll offset; x is always reset to 0.
 */
final class ScrollRunnableB implements Runnable {
	final Audio158740 activity;
	final ScrollView scrollView;
	
	ScrollRunnableB(Audio158740 activity, ScrollView scrollView) {
		this.activity = activity;
		this.scrollView = scrollView;
	}
	
	@Override
	public final void run() {
		// ScrollView clamps the offset to its content, so a saved offset past the end lands at the
		// bottom.
		scrollView.scrollTo(0, activity.scrollPosition);
	}
}
