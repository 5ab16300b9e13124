/*
 * Turns user drags on the seek bar into service seeks and time-text updates. Progress changes made
 * by code, or made before the service is set, are ignored.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
	final Audio158744 activity;
	
	SeekChangeListener(final Audio158744 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && activity.audioService != null) {
			if (activity.canSeek()) {
				activity.audioService.seekTo(progress);
			}
			// The time text follows the drag even when the activity reports that seeking is not
			// possible.
			activity.setTimeText(Audio158744.makeTimeString(progress));
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
