/*
 * Posted to set the scroll of Audio154707's ScrollView; it reads audio.scrollPosition when it
 * runs, not when it is made, so later changes count.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final class ScrollRunnable154707 implements Runnable {

	final Audio154707 audio;
	final ScrollView view;
	
	ScrollRunnable154707(Audio154707 audio, ScrollView view)
	{
		this.audio = audio;
		this.view = view;
	}
	
	/**
	 * Restores the saved vertical scroll; x stays at 0.
	 */
	public final void run() {
		view.scrollTo(0, audio.scrollPosition);
	}
	
}
