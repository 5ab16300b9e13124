/*
 * Turns user drags on the seek bar into seeks on the audio service, in the bar's own units. The
 * time label follows the drag even when canSeek refuses, and changes made by code or made with no
 * service are ignored.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class ProgressSeekListener7 implements SeekBar.OnSeekBarChangeListener {
	final Audio158747 owner;
	
	ProgressSeekListener7(Audio158747 owner) {
		this.owner = owner;
	}
	
	public final void onProgressChanged(SeekBar bar, int value, 
			boolean fromUser) {
		if (fromUser && (owner.audioService != null)) {
			if (owner.canSeek()) {
				owner.audioService.seekTo(value);						
			}
			owner.setTimeLabel(Audio158747.formatTime(value));
		}
	}
	
	public final void onStartTrackingTouch(SeekBar bar) {
		// Ignore
	}
	
	public final void onStopTrackingTouch(SeekBar bar) {
		// Ignore
	}
}
