/*
 * Runnable that copies the playback position into the seek bar and time label, then reposts
 * progressUpdater every second while the service is playing, so the updates stop once playback
 * stops.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ProgressUpdateRunnable3 implements Runnable {
    final Audio154702 audio;

    ProgressUpdateRunnable3(Audio154702 activity) {
        this.audio = activity;
    }

    @Override
    public final void run() {
        if (this.audio.audioService != null) {
            if (this.audio.seekBar != null) {
                int position = this.audio.audioService.getPosition();
                // A position of -1 still goes to the seek bar, but the label shows 0:00 instead of
                // a formatted time.
                if (position != -1) {
                    this.audio.seekBar.setProgress(position);
                    this.audio.setTimeText(Audio154702.formatTime(position));
                } else {
                    this.audio.seekBar.setProgress(position);
                    this.audio.setTimeText("0:00");
                }
                // Example: with playback paused, isPlaying is false, nothing is reposted and the
                // bar keeps the last position.
                if (this.audio.audioService.isPlaying()) {
                    this.audio.seekBar.postDelayed(this.audio.progressUpdater, 1000);
                }
            } else {
                Audio154702 audioActivity = this.audio;
                Audio154702.refreshPlayerState();
            }
        }
    }
}
