/*
 * Updates the Audio154698 screen from player broadcasts: state changes drive the play button, seek
 * bar, now-playing text and list redraw, position updates move the seek bar, now-playing changes
 * fill in the label, and error messages replace it. Every broadcast is ignored while
 * activity.isActive() returns false, and all updates go through the screen passed to the
 * constructor.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class AudioServiceReceiver extends BroadcastReceiver
{

    final Audio154698 activity;

    public AudioServiceReceiver(Audio154698  act)
    {
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        // Broadcasts arriving while the screen is not active are dropped, not queued for later.
        if (activity.isActive())
        {
            if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action))
            {
                String playerState = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
                intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);

                // valueOf expects the STATE extra to be the exact name of a PlayerState constant.
                switch (PlayerState.valueOf(playerState))
                {
                    // Preparing counts as playing for the button and resets the seek bar and
                    // position text to the start.
                    case Preparing:
                    {
                        if (activity.audioService != null)
                        {
                            activity.setNowPlayingText(activity.audioService.getNowPlayingText());
                        }

                        activity.setPlaying(true);
                        activity.updatePlayButton();

                        if (activity.seekBar != null)
                        {
                            activity.seekBar.setProgress(0);
                        }

                        activity.setPositionText("0:00");

                        break;
                    }

                    // The now-playing text is blanked unless it already shows the no_track string,
                    // so that placeholder survives a stop.
                    case Stopped:
                    {
                        activity.handleStopped();
                        activity.setPlaying(false);
                        activity.updatePlayButton();
                        if (activity.nowPlayingText != null &&
                            !activity.nowPlayingText.equals(activity.getString(R.string.no_track)))
                        {
                            activity.setNowPlayingText("");
                        }

                        break;
                    }

                    // Playing restarts the static position updates before refreshing the playback
                    // views.
                    case Playing:
                    {
                        Audio154698.startUpdating();
                        activity.refreshPlaybackViews();
                        activity.setPlaying(true);
                        activity.updatePlayButton();

                        break;
                    }

                    case Paused:
                    {
                        activity.setPlaying(false);
                        activity.showPaused();

                        break;
                    }
                }

                // Redraws the list after any of the state cases so its rows reflect the new player
                // state.
                BaseAdapter baseAdapter = (BaseAdapter)activity.getListAdapter();

                if (baseAdapter != null)
                {
                    baseAdapter.notifyDataSetChanged();
                }
            }
            else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action))
            {
                // With a seek bar, SEEK_POSITION moves it and becomes the position text through
                // generateTimeString; without one, the broadcast value is ignored and
                // Audio154698.updateSeekBar() is called instead.
                if (activity.seekBar != null)
                {
                    int position = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);

                    activity.seekBar.setProgress(position);
                    activity.setPositionText(Audio154698.generateTimeString(position));
                }
                else
                {
                    Audio154698.updateSeekBar();
                }
            }
            else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action))
            {
                Audio154698.refreshNowPlaying();

                String nowPlayingText =
                    intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");

                // A null or empty text is shown as the no_track string.
                if (nowPlayingText == null || nowPlayingText.length() == 0)
                {
                    nowPlayingText = activity.getString(R.string.no_track);
                }
                else if (activity.audioService != null &&
                         activity.audioService.getState() == PlayerState.Stopped &&
                         activity.nowPlayingText != null &&
                         !activity.nowPlayingText.equals(activity.getString(R.string.no_track)))
                {
                    // This is in Stopped mode, and the previous text
                    // was something other than 'No Track' so, set it to
                    // blank for now...
                    nowPlayingText = "";
                }

                activity.setNowPlayingText(nowPlayingText);
            }
            else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action))
            {
                // No action is taken when the track changes
            }
            else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action))
            {
                String errorMsg = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");

                if (errorMsg != null)
                {
                    // Just display error msg from received intent
                    activity.setNowPlayingText(errorMsg);
                }
            }
        }
    }
}
