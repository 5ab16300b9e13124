/*
 * Shows or hides the blink view of an Audio154709 screen, alternating on each run according to a
 * flag the screen holds.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class BlinkRunnable154709 implements Runnable {
	
	/**
	 * The screen whose blinkView and blinkVisible fields each run reads and writes; with a null
	 * blinkView a run changes nothing.
	 */
	final Audio154709 audio;
	
	BlinkRunnable154709(Audio154709 audio)
	{
		this.audio = audio;
	}
	
	/**
	 * Each run flips visibility once; blinking needs repeated posting from elsewhere.
	 */
	public final void run() {
		if (audio.blinkView != null) {
            if (audio.blinkVisible) {
                audio.blinkView.setVisibility(android.view.View.VISIBLE);
            } else {
                audio.blinkView.setVisibility(android.view.View.INVISIBLE);
            }

            // Toggled after applying, so the next run shows the opposite state.
            audio.blinkVisible = !audio.blinkVisible;
		}
	}
    
}
