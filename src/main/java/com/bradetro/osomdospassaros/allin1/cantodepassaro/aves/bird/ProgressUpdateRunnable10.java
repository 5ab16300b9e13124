/*
 * Copies the service's playback position to the seek bar and time label, showing 0:00 when the
 * position is -1. It reposts owner.progressUpdater after 1000 ms only while playing, so updates
 * stop once playback does. Without a seek bar it refreshes the playback UI instead.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ProgressUpdateRunnable10 implements Runnable {
	final Audio158747 owner;
	
	ProgressUpdateRunnable10(Audio158747 owner) {
		this.owner = owner;
	}
	
	public final void run() {
		if (owner.audioService != null) {
			if (owner.seekBar != null) {
		     	int position = owner.audioService.getPosition();
		     	if (position != -1) {
		     		owner.seekBar.setProgress(position);
		     		owner.setTimeLabel(Audio158747.formatTime(position));
		     	}
		     	else {
		     		owner.seekBar.setProgress(position);
		     		owner.setTimeLabel("0:00");
		     	}
		     	if (owner.audioService.isPlaying()) {
		     		owner.seekBar.postDelayed(owner.progressUpdater, 1000);
		     	}
			}
			else {
				Audio158747.refreshPlaybackUi();
			}
		}
	}
}
