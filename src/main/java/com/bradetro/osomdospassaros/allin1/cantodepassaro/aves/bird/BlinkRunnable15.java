/*
 * Each run applies blinkVisible to the owner's blinkView and then inverts it, so successive runs
 * alternate visible and invisible. A null view is skipped, and the flag then stays put.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.View;

final class BlinkRunnable15 implements Runnable {
	final Audio158747 owner;
	
	BlinkRunnable15(Audio158747 owner) {
		this.owner = owner;
	}
	
	public final void run() {
		if (owner.blinkView != null) {
			if (owner.blinkVisible) {
				owner.blinkView.setVisibility(View.VISIBLE);
			}
			else {
				owner.blinkView.setVisibility(View.INVISIBLE);
			}
			owner.blinkVisible = !owner.blinkVisible;
		}
	}
}
