/*
 * Turns player broadcasts into screen updates on owner, and ignores every broadcast while owner
 * reports the service as not bound. STATE_CHANGED maps each player state to the playing flag, the
 * controls and the labels, then refreshes the list adapter. POSITION_CHANGED moves the seek bar
 * and time label, and NOW_PLAYING_TEXT_CHANGED and ERROR update the now-playing text.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio154703$AudioServiceReceiver extends BroadcastReceiver {

    final Audio154703 owner;

    public Audio154703$AudioServiceReceiver(Audio154703 owner) { this.owner = owner; }

    @Override public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (owner.isServiceBound()) {

            if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action)) {

                // The state text must match a PlayerState constant exactly, since valueOf throws
                // on any other name.
                String s = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
                intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);

                switch(PlayerState.valueOf(s)) {

                    // A new item is starting: show it, mark the player as playing, and reset the
                    // seek bar and time label to zero before position updates arrive.
                    case Preparing:

                        if (owner.audioService != null) {

                            owner.showCurrentItem(owner.audioService.getCurrentItem());

                        }

                        owner.setPlaying(true);

                        owner.updatePlayerControls();

                        if (owner.seekBar != null) {

                            owner.seekBar.setProgress(0);

                        }

                        owner.setPlayingTime("0:00");

                        break;

                    // Stopping clears the list selection; the now-playing text is blanked unless
                    // it already shows the no-track message, which is left in place.
                    case Stopped:

                        owner.clearSelection();

                        owner.setPlaying(false);

                        owner.updatePlayerControls();

                        if ((owner.nowPlayingText != null) && (!owner.nowPlayingText.equals(owner.getString(R.string.no_track)))) {

                            owner.setNowPlayingText("");

                        }

                        break;

                    case Paused:

                        owner.setPlaying(false);

                        owner.showPaused();

                        break;

                    case Playing:

                        Audio154703.toggleProxImage();

                        owner.updateTrackInfo();

                        owner.setPlaying(true);

                        owner.updatePlayerControls();

                        break;

                    default:

                        break;

                }

                // Runs after every state change so the list rows redraw with the new playing
                // state; the cast requires owner's list adapter to be a BaseAdapter.
                BaseAdapter adapter = (BaseAdapter) owner.getListAdapter();
                if (adapter != null) {

                    adapter.notifyDataSetChanged();

                }

            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action)) {

                if (owner.seekBar != null) {

                    // The position defaults to 0 and sets both the seek bar and, formatted by
                    // getTimeString, the time label; without a seek bar the static updateProgress
                    // is used instead.
                    int newPosition = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);

                    owner.seekBar.setProgress(newPosition);

                    owner.setPlayingTime(Audio154703.getTimeString(newPosition));

                } else {

                    Audio154703.updateProgress();

                }

            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {

                Audio154703.updateNowPlaying();

                String nowPlayingText = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");

                // Null or empty text becomes the no-track message. Otherwise, while the player is
                // stopped, the incoming text is replaced with an empty string unless owner
                // currently shows the no-track message, in which case it is kept.
                if ((nowPlayingText == null) || (nowPlayingText.length() == 0)) {

                    nowPlayingText = owner.getString(R.string.no_track);

                }

                else if ((owner.audioService != null) && (owner.audioService.getState() == PlayerState.Stopped)) { // player is stopped and now playing text is set

                    if ((owner.nowPlayingText != null) && !(owner.nowPlayingText.equals(owner.getString(R.string.no_track)))) {

                        nowPlayingText = "";

                    }

                }

                owner.setNowPlayingText(nowPlayingText);

            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action)) {

            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) {

                // Errors reuse the now-playing label; a broadcast without a message changes
                // nothing.
                String errorMessage = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");

                if (errorMessage != null) {

                    owner.setNowPlayingText(errorMessage);

                }

            }

        }

    } // end onReceive

}
