/*
 * Forwards user seek-bar moves to the audio service when canSeek allows, and always updates the
 * time label to the dragged value. Programmatic progress changes, and any change while
 * audioService is null, do nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class ProgressSeekListenerAlt2 implements SeekBar.OnSeekBarChangeListener {
	final Audio158750 owner;
	
	ProgressSeekListenerAlt2(Audio158750 owner) {
		this.owner = owner;
	}
	
	public final void onProgressChanged(SeekBar bar, int value, 
			boolean fromUser) {
		if (fromUser && (owner.audioService != null)) {
			if (owner.canSeek()) {
				owner.audioService.seekTo(value);						
			}
			owner.setTimeLabel(Audio158750.formatTime(value));
		}
	}
	
	public final void onStartTrackingTouch(SeekBar bar) {
		// Ignore
	}
	
	public final void onStopTrackingTouch(SeekBar bar) {
		// Ignore
	}
}
