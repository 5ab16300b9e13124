/*
 * Forwards playback broadcasts from the audio service to the activity's views. STATE_CHANGED maps
 * the PlayerState onto the playing flag and the controls. POSITION_CHANGED moves the seek bar and
 * the time text. NOW_PLAYING_TEXT_CHANGED updates the label, and ERROR shows the message it
 * carries. Each broadcast is ignored while the activity is not bound to the service, and after
 * each state change the list adapter is told to redraw its rows.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio154707$AudioServiceReceiver extends BroadcastReceiver {
    /**
     * The activity whose fields and methods this receiver updates; the constructor sets it once.
     */
    final Audio154707 activity;

    public Audio154707$AudioServiceReceiver(Audio154707 audio154707) {
        this.activity = audio154707;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The bound check comes before the action is looked at, so an unbound activity ignores
        // every broadcast.
        if (!this.activity.isServiceBound()) {
            return;
        }
        if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action)) {
            // Senders must include a valid STATE extra, because Enum.valueOf throws for a null or
            // unknown name.
            PlayerState state = PlayerState.valueOf(intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE"));
            intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);
            switch (state) {
                // Preparing counts as playing. It shows the service's text and resets the seek bar
                // and the time text to the start.
                case Preparing:
                    if (this.activity.audioService != null) {
                        this.activity.setNowPlayingText(this.activity.audioService.getNowPlayingText());
                    }
                    this.activity.setPlaying(true);
                    this.activity.updateControls();
                    if (this.activity.seekBar != null) {
                        this.activity.seekBar.setProgress(0);
                    }
                    this.activity.setPositionText("0:00");
                    break;
                case Stopped:
                    this.activity.onPlaybackStopped();
                    this.activity.setPlaying(false);
                    this.activity.updateControls();
                    // Clears the label on stop unless it already shows the no-track placeholder,
                    // so that placeholder stays visible.
                    if (this.activity.nowPlayingText != null && !this.activity.nowPlayingText.equals(this.activity.getString(R.string.no_track))) {
                        this.activity.setNowPlayingText("");
                    }
                    break;
                case Playing:
                    Audio154707.access$3300();
                    this.activity.refreshPlaybackViews();
                    this.activity.setPlaying(true);
                    this.activity.updateControls();
                    break;
                case Paused:
                    this.activity.setPlaying(false);
                    this.activity.onPlaybackPaused();
                    break;
                default:
                    break;
            }
            // This runs after every STATE_CHANGED, the default branch included, so the list rows
            // always redraw.
            BaseAdapter baseAdapter = (BaseAdapter) this.activity.getListAdapter();
            if (baseAdapter != null) {
                baseAdapter.notifyDataSetChanged();
            }
        } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action)) {
            if (this.activity.seekBar != null) {
                // A missing extra gives position 0. The same value drives both the seek bar and
                // the formatted time text.
                int position = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);
                this.activity.seekBar.setProgress(position);
                this.activity.setPositionText(Audio154707.formatTime(position));
            } else {
                Audio154707.access$4000();
            }
        } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
            Audio154707.access$4400();
            String stringExtra = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
            // Missing or empty text becomes the no-track string. Non-empty text is replaced by an
            // empty string while the service is stopped and the label does not already show that
            // placeholder.
            if (stringExtra == null || stringExtra.length() == 0) {
                stringExtra = this.activity.getString(R.string.no_track);
            } else if (this.activity.audioService != null && this.activity.audioService.getState() == PlayerState.Stopped && this.activity.nowPlayingText != null && !this.activity.nowPlayingText.equals(this.activity.getString(R.string.no_track))) {
                stringExtra = "";
            }
            this.activity.setNowPlayingText(stringExtra);
        } else if (!"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action) && "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) {
            String stringExtra2 = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
            if (stringExtra2 != null) {
                this.activity.setNowPlayingText(stringExtra2);
            }
        }
    }
}
