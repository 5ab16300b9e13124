/*
 * Updates the Audio154717 player screen from player broadcasts: state changes switch the play
 * display and controls, position changes move the seek bar, now-playing text changes update the
 * label, and errors show their message. Nothing is done while the audio service is not bound, so
 * broadcasts arriving then are dropped rather than queued.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio154717$AudioServiceReceiver extends BroadcastReceiver {

    final Audio154717 service;

    public Audio154717$AudioServiceReceiver(Audio154717 service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Every branch below depends on this check, so no broadcast has any effect until the
        // service is bound.
        boolean connected = service.isAudioServiceBound();

        if (connected) {
            if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action)) {
                String state = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");

                intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);

                // The state extra must be a PlayerState constant name; Enum.valueOf throws on null
                // or an unknown name.
                switch (PlayerState.valueOf(state)) {
                    /* The player has been stopped */
                    case Stopped:
                        service.showPlayMode();
                        service.showPlayStatus(false);
                        service.updateControls();

                        // Clears the label only when it shows a track, leaving the no-track text
                        // as it is.
                        if (service.nowPlayingText != null &&
                            !service.nowPlayingText.equals(service.getString(R.string.no_track))) {
                            service.updateNowPlayingInfo("");
                        }

                        break;

                    /* The player is preparing itself to play the audio */
                    case Preparing:
                        if (service.audioService != null) {
                            service.updateNowPlayingInfo(service.audioService.getNowPlayingText());
                        }

                        service.showPlayStatus(true);
                        service.updateControls();

                        if (service.seekBar != null) {
                            service.seekBar.setProgress(0);
                        }

                        // Resets both the bar and the text to the start because a new track is
                        // being prepared.
                        service.updatePositionText("0:00");

                        break;

                    /* The player is playing */
                    case Playing:
                        Audio154717.notifyPlaybackChanged();
                        service.refreshPlayerInfo();
                        service.showPlayStatus(true);
                        service.updateControls();

                        break;

                    /* The player has been paused */
                    case Paused:
                        service.showPlayStatus(false);
                        service.onPlaybackPaused();

                        break;

                    default:
                        break;
                }

                // Runs after every state change, including unlisted states.
                BaseAdapter adapter = (BaseAdapter) service.getListAdapter();

                // Warn the list the content has changed so it can be updated
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action)) {
                if (service.seekBar != null) {
                    int position = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);

                    service.seekBar.setProgress(position);
                    service.updatePositionText(Audio154717.formatTime(position));
                } else {
                    // With no seek bar present the position extra is not read, and the static
                    // refresh is used instead.
                    Audio154717.refreshSeekBar();
                }
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
                Audio154717.onNowPlayingTextChanged();

                String nowPlayingText = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");

                // Empty text becomes the no-track string; otherwise, when the player is stopped
                // and the label already shows a track, the new text is replaced by an empty
                // string, so a stopped player does not get a new title.
                if (nowPlayingText == null || nowPlayingText.length() == 0) {
                    nowPlayingText = service.getString(R.string.no_track);
                } else {
                    if(service.audioService != null) {
                        if(service.audioService.getState() == PlayerState.Stopped &&
                            service.nowPlayingText != null &&
                            !service.nowPlayingText.equals(service.getString(R.string.no_track)))
                                nowPlayingText = "";
                    }
                }

                service.updateNowPlayingInfo(nowPlayingText);

            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action)) {
                // Track changes need no handling here
            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) {
                String errorMessage = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");

                // A null message leaves the label unchanged.
                if (errorMessage != null) {
                    service.updateNowPlayingInfo(errorMessage);
                }
            }
        }
    }
}
