package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Performs one tick of the progress display. It reposts the activity's progressRunnable every 1000
 * ms only while the service reports playing, so updates stop once playback stops or pauses.
 */
final class ProgressUpdater2 implements Runnable {
    final PlayerActivity activity;

    ProgressUpdater2(PlayerActivity audio) {
        activity = audio;
    }

    @Override
    public final void run() {
        if (activity.playerService != null) {
            if (activity.progressBar != null) {
                int position = activity.playerService.getPosition();
                if (position != -1) {
                    activity.progressBar.setProgress(position);
                    activity.showTime(PlayerActivity.formatTime(position));
                } else {
                    // A position of -1 is still passed to the bar, but the label shows "0:00"
                    // instead of a formatted -1.
                    activity.progressBar.setProgress(position);
                    activity.showTime("0:00");
                }
                if (activity.playerService.isPlaying()) {
                    activity.progressBar.postDelayed(activity.progressRunnable, 1000);
                }
            } else {
                // Without a progress bar, the controls are refreshed instead, and no further tick
                // is scheduled.
                PlayerActivity.refreshControls();
            }
        }
    }
}
