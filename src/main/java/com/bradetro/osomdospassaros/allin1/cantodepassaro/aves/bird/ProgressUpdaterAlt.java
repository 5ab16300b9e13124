/*
 * Reads the playback position for Audio154701, shows it on the seek bar and time label, and
 * reposts itself after 1000 ms only while playing, so the loop ends once playback stops.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ProgressUpdaterAlt implements Runnable {

    final Audio154701 activity;

    ProgressUpdaterAlt(Audio154701 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.audioService != null) {
            if (activity.seekBar != null) {
                int ms = activity.audioService.getPosition();
                // A position of -1 is still written to the bar, but the label shows 0:00 instead.
                if (ms != -1) {
                    activity.seekBar.setProgress(ms);
                    activity.setTimeText(Audio154701
                            .formatTime(ms));
                } else {
                    activity.seekBar.setProgress(ms);
                    activity.setTimeText("0:00");
                }
                if (activity.audioService.isPlaying()) {
                    activity.seekBar.postDelayed(activity.progressUpdater, 1000);
                }
            }
        }
    }

}
