/*
 * Syncs the seek bar and time label with the audio service's position and does nothing while no
 * service is bound. Once isPlaying is false it stops posting itself, so another caller must post
 * it again.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ProgressUpdateRunnable4 implements Runnable {
	final Audio154703 activity;
	
	ProgressUpdateRunnable4(Audio154703 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// Updates the progress bar and reschedules itself every second while playing
		if (this.activity.audioService != null) {
			if (this.activity.seekBar != null) {
				int pos = this.activity.audioService.getPosition();
				// A -1 position still goes to the seek bar, but the label shows 0:00 instead of a
				// formatted -1.
				if (pos != -1) {
					this.activity.seekBar.setProgress(pos);
					this.activity.setTimeText(Audio154703.formatTime(pos));
				} else {
					this.activity.seekBar.setProgress(pos);
					this.activity.setTimeText("0:00");
				}
				if (this.activity.audioService.isPlaying())
					this.activity.seekBar.postDelayed(this.activity.progressUpdater, 1000);
			} else
				Audio154703.access$4000();
		}
	}
}
