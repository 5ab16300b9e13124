/*
 * Copies the service's playback position into the seek bar and time text. While the service is
 * playing, it posts the activity's progress updater again after 1000 ms.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ProgressRunnable implements Runnable {
	final Audio158744 activity;
	
	ProgressRunnable(final Audio158744 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (activity.audioService != null) {
			if (activity.seekBar != null) {
				int position = 0;
				position = activity.audioService.getPosition();
				// A position of -1 shows the time as 0:00 instead of a formatted time.
				if (position!= - 1) {
					activity.seekBar.setProgress(position);
					activity.setTimeText(Audio158744.makeTimeString(position));
					
				} else {
					activity.seekBar.setProgress(position);
					activity.setTimeText("0:00");
				}
				if (activity.audioService.isPlaying()) {
					activity.seekBar.postDelayed(activity.progressUpdater, 1000);
					
				}
			} else {
				Audio158744.logDebug();
			}
			
		}
	}
}
