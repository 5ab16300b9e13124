/*
 * Shows or hides blinkView according to blinkVisible, then flips the flag, so successive runs
 * alternate. Nothing happens while blinkView is null.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.View;

final class BlinkRunnable8 implements Runnable {
	final Audio154703 activity;
	
	BlinkRunnable8(Audio154703 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (this.activity.blinkView != null) {
			if (this.activity.blinkVisible)
				this.activity.blinkView.setVisibility(View.VISIBLE);
			else
				this.activity.blinkView.setVisibility(View.INVISIBLE);
			this.activity.blinkVisible = !this.activity.blinkVisible;
		}
	}
}
