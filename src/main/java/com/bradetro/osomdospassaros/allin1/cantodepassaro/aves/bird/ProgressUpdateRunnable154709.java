/*
 * Keeps the seek bar and time label of Audio154709 in step with playback by reading the service's
 * position. It reposts the runnable held in audio.progressUpdater rather than itself, so the loop
 * goes on through that field. With no service bound it does nothing and does not repost.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ProgressUpdateRunnable154709 implements Runnable {

	final Audio154709 audio;
	
	ProgressUpdateRunnable154709(Audio154709 audio)
	{
		this.audio = audio;
	}
	
    /**
     * Reposts itself every 1000 ms only while playing, so updates stop on pause or stop.
     */
    public final void run() {
        if (audio.audioService != null) {
            if (audio.seekBar != null) {
                int position = audio.audioService.getPosition();

                // check for -1
                if (position != -1) {
                    audio.seekBar.setProgress(position);
                    audio.setTimeText(Audio154709.formatTime(position));
                } else {
                    audio.seekBar.setProgress(position);
                    audio.setTimeText("0:00");
                }
                
                if (audio.audioService.isPlaying()) {
                    // keep updating
                    audio.seekBar.postDelayed(audio.progressUpdater, 1000);
                }
            } else {
                Audio154709.access$4000();
            }
        }
    }
    
}
