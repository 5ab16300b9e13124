/*
 * Toggles the blink view of an Audio158744 screen, showing it when blinkVisible is true and hiding
 * it otherwise, then inverting the flag.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.View;

/**
 * Each run flips visibility once; the caller must repost it to keep blinking.
 */
final class BlinkRunnableC implements Runnable {
	/**
	 * Held strongly, so a posted instance keeps the screen reachable until it runs.
	 */
	final Audio158744 activity;
	
	BlinkRunnableC(final Audio158744 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// Nothing toggles while blinkView is null, so blinkVisible keeps its value.
		if (activity.blinkView != null) {
			if (activity.blinkVisible) {
				activity.blinkView.setVisibility(View.VISIBLE);
			} else {
				activity.blinkView.setVisibility(View.INVISIBLE);
			}
			activity.blinkVisible = !activity.blinkVisible;
		}
	}
}
