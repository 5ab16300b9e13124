/*
 * Scrolls the given ScrollView vertically to the owner's scrollPosition as read at run time, with
 * horizontal offset 0.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final class ScrollToEndRunnable3 implements Runnable {
	final Audio158747 owner;
	final ScrollView scrollView;
	
	ScrollToEndRunnable3(Audio158747 owner, ScrollView scrollView) {
		this.owner = owner;
		this.scrollView = scrollView;
	}
	
	public final void run() {
		scrollView.scrollTo(0, owner.scrollPosition);
	}
}
