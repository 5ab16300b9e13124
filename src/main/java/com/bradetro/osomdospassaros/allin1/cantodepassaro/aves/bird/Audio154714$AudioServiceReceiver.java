/*
 * Turns player-service broadcasts into updates of the activity's now-playing text, position text,
 * seek bar, player controls and list rows. Every broadcast is ignored while the activity reports
 * the service as unbound. State changes pick a UI reaction per PlayerState, position changes move
 * the seek bar, text changes update the title and label, and errors show their message in place of
 * the now-playing text.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

/**
 * Receiver for Audio service broadcasts
 */
public class Audio154714$AudioServiceReceiver extends BroadcastReceiver {

    /**
     * Activity whose views and fields the receiver updates directly; set once in the constructor.
     */
    final Audio154714 activity;

    public Audio154714$AudioServiceReceiver(Audio154714 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (activity.isServiceBound()) {
            if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED"
                    .equals(action)) {
                String state = intent.getStringExtra(
                        "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
                intent.getIntExtra(
                        "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);
                // The STATE extra must hold a PlayerState constant name; a null or unknown value
                // makes valueOf throw.
                switch (PlayerState.valueOf(state)) {
                    // A new track is starting, so the now-playing text is taken from the service
                    // and the seek bar and position text are reset to zero.
                    case Preparing:
                        if (activity.audioService != null) {
                            activity.setNowPlayingText(activity.audioService.getNowPlayingText());
                        }
                        activity.setTrackChanged(true);
                        activity.updatePlayerControls();
                        if (activity.seekBar != null) {
                            activity.seekBar.setProgress(0);
                        }
                        activity.setPositionText("0:00");
                        break;
                    case Stopped:
                        activity.resetProgress();
                        activity.setTrackChanged(false);
                        activity.updatePlayerControls();
                        // The text is cleared only when it is not already the no-track message, so
                        // that message stays visible after a stop.
                        if (activity.nowPlayingText != null
                                && !activity.nowPlayingText.equals(activity.getString(R.string.no_track))) {
                            activity.setNowPlayingText("");
                        }
                        break;
                    case Playing:
                        Audio154714.refreshDisplay();
                        activity.updateViews();
                        activity.setTrackChanged(true);
                        activity.updatePlayerControls();
                        break;
                    case Paused:
                        activity.setTrackChanged(false);
                        activity.showPausedState();
                        break;
                    default:
                        break;
                }
                // After any state change the list adapter is told to redraw, so rows can show the
                // new player state.
                BaseAdapter adapter = (BaseAdapter) activity.getListAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED"
                    .equals(action)) {
                if (activity.seekBar != null) {
                    // The same position drives the seek bar and the formatted position text, and a
                    // missing extra means 0; without a seek bar, one is set up instead and this
                    // position is dropped.
                    final int pos = intent.getIntExtra(
                            "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);
                    activity.seekBar.setProgress(pos);
                    String s = Audio154714.formatTime(pos);
                    activity.setPositionText(s);
                } else {
                    Audio154714.setupSeekBar();
                }
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED"
                    .equals(action)) {
                Audio154714.refreshTitle();
                String text = intent.getStringExtra(
                        "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
                // Empty or missing text shows the no-track message; otherwise, while the service
                // is stopped and the label shows anything other than the no-track message, the
                // label is blanked instead of showing the new text.
                if (text == null || text.length() == 0) {
                    text = activity.getString(R.string.no_track);
                } else if (activity.audioService != null && activity.audioService.getState() == PlayerState.Stopped
                        && activity.nowPlayingText != null
                        && !activity.nowPlayingText.equals(activity.getString(R.string.no_track))) {
                    text = "";
                }
                activity.setNowPlayingText(text);
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR"
                    .equals(action)) {
                String message = intent.getStringExtra(
                        "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
                // Only a non-null message replaces the now-playing text.
                if (message != null) {
                    activity.setNowPlayingText(message);
                }
            }
        }
    }
}
