/*
 * Updates Audio154717's seek bar and time text from the audio service's playback position. While
 * playback continues, it reposts the activity's progressUpdater on the seek bar one second later,
 * so the updates keep renewing themselves. Nothing happens without an audio service or a seek bar,
 * and the loop ends once the service stops playing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ProgressUpdater5 implements Runnable {

    // ----------------------------------------------------------------------
    // Methods

    @Override
    public final void run() {
        if (activity.audioService != null) {
            if (activity.seekBar != null) {
                final int pos = activity.audioService.getPosition();
                if (pos != -1) {
                    activity.seekBar.setProgress(pos);
                    activity.setTimeText(Audio154717.formatTime(pos));
                } else {
                    // A position of -1 is written to the seek bar unchanged, while the time text
                    // shows 0:00.
                    activity.seekBar.setProgress(pos);
                    activity.setTimeText("0:00");
                }

                // Keep updating once a second while playing
                if (activity.audioService.isPlaying()) {
                    // This reposts the activity's progressUpdater field, not this instance, so the
                    // loop continues with whatever runnable that field holds.
                    activity.seekBar.postDelayed(activity.progressUpdater, 1000);
                }
            }
        }
    }

    // ----------------------------------------------------------------------
    // Fields

    final Audio154717 activity;

    // ----------------------------------------------------------------------
    // Constructors

    /**
     * Single constructor
     *
     * @param downloader The calling activity instance
     */
    ProgressUpdater5(final Audio154717 downloader) {
        activity = downloader;
    }

}
