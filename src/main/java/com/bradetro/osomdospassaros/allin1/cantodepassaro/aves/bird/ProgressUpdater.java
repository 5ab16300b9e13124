/*
 * Refreshes the Audio154689 seek bar and elapsed-time label from the player position. While
 * playback continues, it reposts progressUpdater to run again one second later. Nothing happens
 * without an audio service.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ProgressUpdater implements Runnable {
    ProgressUpdater(Audio154689 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (null != this.activity.audioService) {
            if (null != this.activity.seekBar) {
                int elapsed = this.activity.audioService.getPosition();
                if (-1 != elapsed) {
                    this.activity.seekBar.setProgress(elapsed);
                    this.activity.setElapsedTime(Audio154689.formatTime(elapsed));
                } else {
                    this.activity.seekBar.setProgress(elapsed);
                    this.activity.setElapsedTime("0:00");
                }
                // The 1000 ms delay gives one update per second. Once isPlaying is false, this
                // runnable stops posting itself again.
                if (true == this.activity.audioService.isPlaying()) {
                    this.activity.seekBar.postDelayed(this.activity.progressUpdater, 1000);
                }
            } else {
                Audio154689.access$4000();
            }
        }
    }

    final Audio154689 activity;
}
