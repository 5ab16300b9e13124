/*
 * Keeps the owner's player controls in step with the audio service's broadcasts. It handles state
 * changes, position updates, now-playing text and errors, but only while the owner reports the
 * service as bound. Each state change updates the play flag, the skip buttons and the track text,
 * and then redraws the track list through its adapter.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio154690$AudioServiceReceiver extends BroadcastReceiver {

    final Audio154690 owner;

    public Audio154690$AudioServiceReceiver(Audio154690 audio) {
        super();
        this.owner = audio;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String playerAction = intent.getAction();

        // Broadcasts that arrive while the service is unbound are dropped without any change.
        if (owner.isAudioServiceBound()) {
            if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(playerAction)) {
                // A missing STATE extra passes null to valueOf, which throws NullPointerException.
                PlayerState playbackState = PlayerState.valueOf(
                        intent.getStringExtra(
                                "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE"));
                intent.getIntExtra(
                        "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE",
                        0);
                switch (playbackState) {
                    case Playing:
                        // On Playing, the current track is checked first so that the now-playing
                        // display refers to a track that exists.
                        Audio154690.checkCurrentTrackExists();
                        owner.updateNowPlaying();

                        owner.setPlaying(true);
                        owner.updateSkipButtons();
                        break;
                    case Paused:
                        owner.setPlaying(false);

                        owner.showPausedState();
                        break;
                    case Stopped:
                        // On Stopped, the track name is hidden and the text is blanked, unless it
                        // already shows the no-track string.
                        owner.hideNowPlayingTrackName();
                        owner.setPlaying(false);
                        owner.updateSkipButtons();

                        if (owner.nowPlayingText != null &&
                                !owner.nowPlayingText.equals(
                                        owner.getString(R.string.no_track))) {
                            owner.setNowPlayingText(
                                    "");
                        }
                        break;
                    // On Preparing, the service's own text is shown and the position display is
                    // reset to zero before playback starts.
                    case Preparing:
                        if (owner.audioService != null) {
                            owner.setNowPlayingText(
                                    owner.audioService.getNowPlayingText());
                        }

                        owner.setPlaying(true);
                        owner.updateSkipButtons();

                        if (owner.seekBar != null) {
                            owner.seekBar.setProgress(0);
                        }
                        owner.setElapsedTimeText(
                                "0:00");
                        break;
                }

                // Runs after any state change so that list rows can redraw to reflect the new
                // state.
                BaseAdapter adapt = (BaseAdapter) owner.getListAdapter();
                if (adapt != null) {
                    adapt.notifyDataSetChanged();
                }
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(playerAction)) {
                if (owner.seekBar != null) {
                    // The position defaults to 0 when the extra is missing. The same value drives
                    // both the seek bar and the formatted elapsed text.
                    int seekPosition = intent.getIntExtra(
                            "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);
                    owner.seekBar.setProgress(seekPosition);
                    String minsSecs = Audio154690.formatTime(seekPosition);
                    owner.setElapsedTimeText(minsSecs);
                } else {
                    // Without a seek bar, the owner refreshes the position display through its own
                    // static method instead.
                    Audio154690.refreshPositionDisplay();
                }
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(playerAction)) {
                Audio154690.handleNowPlayingTextChanged();
                String titleText = intent.getStringExtra(
                        "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
                // A null or empty title is shown as the no-track string.
                if (titleText == null || titleText.length() == 0) {
                    titleText = owner.getString(R.string.no_track);
                } else {
                    // a stopped player shows no title unless the text already says "no track"
                    if (owner.audioService != null) {
                        PlayerState playerState = owner.audioService.getState();
                        if (playerState == PlayerState.Stopped) {
                            if (owner.nowPlayingText != null &&
                                    !owner.nowPlayingText.equals(
                                            owner.getString(R.string.no_track))) {
                                titleText = "";
                            }
                        }
                    }
                }
                owner.setNowPlayingText(titleText);
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(playerAction)) {
                // nothing to do
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(playerAction)) {
                // Only a non-null message replaces the now-playing text. An error without a
                // message leaves the display as it was.
                String message = intent.getStringExtra(
                        "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
                if (message != null) {
                    owner.setNowPlayingText(message);
                }
            }
        }
    }
}
