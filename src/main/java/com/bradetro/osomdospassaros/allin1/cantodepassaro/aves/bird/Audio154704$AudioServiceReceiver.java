/*
 * Updates the player screen of Audio154704 from playback broadcasts: state changes, seek position,
 * now-playing text and errors. Every broadcast is ignored while the activity reports its service
 * as unbound. State changes adjust the playing flag, the controls, the seek bar and the text, then
 * redraw the list. The other actions touch only the seek bar or the now-playing text.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio154704$AudioServiceReceiver extends BroadcastReceiver {
        
        final Audio154704 activity;

        public Audio154704$AudioServiceReceiver(Audio154704 activity) {
            this.activity = activity;
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (activity.isServiceBound()) {
                if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action)) {
                    String state = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
                    int playerType = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0); 
                    // The STATE extra must name a PlayerState constant; a missing extra or an
                    // unknown name makes valueOf throw.
                    PlayerState currState = PlayerState.valueOf(state);
                    switch (currState) {
                        // A new track is starting, so the seek bar and the position text are reset
                        // to the start.
                        case Preparing: {
                            if (activity.audioService != null) {
                                activity.setNowPlayingText(activity.audioService.getNowPlayingText());
                            }
                            activity.setPlaying(true);
                            activity.updateControls();
                            if (activity.seekBar != null) {
                                activity.seekBar.setProgress(0);
                            }
                            activity.setPositionText("0:00");
                            break;
                        }
                        case Playing: {
                            Audio154704.refreshState();
                            activity.updateViews();
                            activity.setPlaying(true);
                            activity.updateControls();
                            break;
                        }
                        case Paused: {
                            activity.setPlaying(false);
                            activity.showPausedState();
                            break;
                        }
                        // Stopped clears the now-playing text unless it already shows the no-track
                        // message.
                        case Stopped: {
                            activity.showStoppedState();
                            activity.setPlaying(false);
                            activity.updateControls();
                            if (activity.nowPlayingText != null && !activity.nowPlayingText.equals(activity.getString(R.string.no_track))) {
                                activity.setNowPlayingText("");
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Rows are redrawn after every state change. getListAdapter must return a
                    // BaseAdapter, or the cast throws ClassCastException.
                    BaseAdapter adapter = (BaseAdapter) activity.getListAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action)) {
                    // Without a seek bar, Audio154704.refreshPosition() is called instead. The
                    // position extra defaults to 0.
                    if (activity.seekBar != null) {
                        int position = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);
                        activity.seekBar.setProgress(position);
                        activity.setPositionText(Audio154704.time(position));
                    }
                    else {
                        Audio154704.refreshPosition();
                    }
                }
                else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
                    Audio154704.refreshNowPlaying();
                    String nowPlayingText = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
                    // A missing or empty text is shown as the no-track message. A non-empty text
                    // is replaced with "" while the player is stopped and the screen shows
                    // something other than that message: stopped with "Track A" on screen, an
                    // incoming "Track B" leaves the text empty.
                    if (nowPlayingText == null || nowPlayingText.length() == 0) {
                        nowPlayingText = activity.getString(R.string.no_track);
                    }
                    else {
                        // While stopped, clear the text unless it shows
                        // the no-track message.
                        if (activity.audioService != null) {
                            if (activity.audioService.getState() == PlayerState.Stopped) {
                                if (activity.nowPlayingText != null && 
                                     !activity.nowPlayingText.equals(activity.getString(R.string.no_track))) {
                                    nowPlayingText = "";
                                }
                            }
                        }
                    }
                    activity.setNowPlayingText(nowPlayingText);
                }
                else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action)) {
                    // Nothing to do.
                }
                else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) {
                    // An error with no message leaves the text as it is.
                    String errorMessage = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
                    if (errorMessage != null) {
                        activity.setNowPlayingText(errorMessage);
                    }
                }
            }
        }
    }
