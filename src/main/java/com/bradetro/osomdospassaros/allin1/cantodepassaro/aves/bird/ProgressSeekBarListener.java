/*
 * Acts only on user drags. With an audio service bound, it seeks to the dragged position when
 * canSeek allows, and updates the time label in either case.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final Audio154703 activity;
	
	ProgressSeekBarListener(Audio154703 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			if (this.activity.audioService != null) {
				// Sets the current track position under the new spot
				if (this.activity.canSeek())
					this.activity.audioService.seekTo(progress);
				// The label follows the drag even when seeking is refused, so it can differ from
				// the real playback position.
				this.activity.setTimeText(Audio154703.formatTime(progress));
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
