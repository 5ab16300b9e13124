/*
 * Keeps the activity's playback views in step with the audio service by reacting to its
 * broadcasts: state changes, playback position, now-playing text and errors. Every broadcast is
 * ignored unless the activity reports the service as running. State changes set the playing flag,
 * the controls and the seek bar, and each one ends by notifying the list adapter.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio154706$AudioServiceReceiver extends BroadcastReceiver {
    final Audio154706 activity;

    public Audio154706$AudioServiceReceiver(final Audio154706 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (activity.isServiceRunning()) {
            if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action)) {
                final String updatedState = intent.getStringExtra(
                        "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
                intent.getIntExtra(
                        "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);

                // Enum.valueOf throws if the STATE extra is missing or not a PlayerState name, so
                // the sender must always include a valid one.
                switch (PlayerState.valueOf(updatedState)) {
                    case Stopped:
                        activity.onPlaybackStopped();

                        activity.setPlaying(false);

                        activity.updateControls();

                        // Blanks the now-playing line on stop, unless it already shows the
                        // no_track string, which is kept.
                        if ((activity.nowPlayingText != null) &&
                                (!activity.nowPlayingText.equals(
                                        activity.getString(R.string.no_track)))) {
                            activity.setNowPlayingText("");
                        }
                        break;

                    case Playing: {
                        Audio154706.access$3300();

                        activity.refreshPlaybackViews();

                        activity.setPlaying(true);

                        activity.updateControls();

                        break;
                    }
                    case Paused:
                        activity.setPlaying(false);

                        activity.onPlaybackPaused();
                        break;

                    // Preparing is shown as playing so the controls switch at once, and the seek
                    // bar and time text restart from zero.
                    case Preparing:
                        if (activity.audioService != null) {
                            activity.setNowPlayingText(activity.audioService.getNowPlayingText());
                        }

                        activity.setPlaying(true);
                        activity.updateControls();

                        // Reset the seek bar while preparing
                        if (activity.seekBar != null) {
                            activity.seekBar.setProgress(0);
                        }
                        activity.setTimeText("0:00");
                        break;
                    default:
                        break;
                }

                // Notified after every state change so the list redraws with the new state.
                final BaseAdapter adapter = (BaseAdapter) activity.getListAdapter();

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action)) {
                // The playback position within the track has changed

                if (activity.seekBar != null) {
                    // The same value feeds the seek bar and formatTime, so both use whatever
                    // position unit the service sends.
                    int position = intent.getIntExtra(
                            "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION",
                            0);

                    activity.seekBar.setProgress(position);

                    activity.setTimeText(Audio154706.formatTime(position));
                } else {
                    Audio154706.access$4000();
                }
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
                Audio154706.access$4400();

                String text = intent.getStringExtra(
                        "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");

                // Empty or missing text shows no_track; other text is blanked while the player is
                // stopped and the line shows something besides no_track, so "Song" arriving while
                // stopped with "Song" on screen becomes "".
                if ((text == null) || (text.length() == 0)) {
                    text = activity.getString(R.string.no_track);
                } else if ((activity.audioService != null) &&
                        (activity.audioService.getState() == PlayerState.Stopped) &&
                        (activity.nowPlayingText != null) &&
                        (!activity.nowPlayingText.equals(activity.getString(R.string.no_track)))) {
                    text = "";
                }

                activity.setNowPlayingText(text);
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action)) {
                // Track changes need no handling here
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) {
                String msg = intent.getStringExtra(
                        "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");

                // An error without a message leaves the current text unchanged.
                if (msg != null) {
                    activity.setNowPlayingText(msg);
                }
            }
        }
    }
}
