package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Runnable that polls the audio service position and updates the
 * seek bar. Reposts itself after a second while playing.
 */
final class ProgressUpdateRunnable9 implements Runnable {

    private final Audio158740 audio;

    ProgressUpdateRunnable9(Audio158740 a) {
        audio = a;
    }

    @Override
    public final void run() {
        // Without a service there is no repost, so updates stop until something posts this
        // runnable again.
        if (audio.audioService == null) return;
        if (audio.seekBar != null) {
            int pos = audio.audioService.getPosition();
            // A position of -1 means none is known; the bar gets -1 and the label reads "0:00".
            if (pos != -1) {
                audio.seekBar.setProgress(pos);
                audio.setTimeText(Audio158740.formatTime(pos));
            } else {
                audio.seekBar.setProgress(pos);
                audio.setTimeText("0:00");
            }
            // It reposts every 1000 ms only while playing, so pausing ends the polling loop.
            if (audio.audioService.isPlaying()) {
                audio.seekBar.postDelayed(audio.progressUpdater, 1000L);
            }
        } else {
            Audio158740.updateProgressDisplay();
        }
    }
}
