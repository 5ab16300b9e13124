/*
 * Updates the player screen from broadcasts sent by its audio service: state changes, seek
 * positions, now-playing text and errors. Every broadcast is dropped while the player reports that
 * its service is unbound. The state branches set the playing flag, refresh the controls and text,
 * and then redraw the track list. Position broadcasts drive the seek bar and the time label.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio154702$AudioServiceReceiver
    extends BroadcastReceiver
{
    /**
     * The player whose views and service this receiver updates; set once by the constructor.
     */
    final Audio154702 player;

    public Audio154702$AudioServiceReceiver(Audio154702 player)
    {
        super();
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Checked before any action, so broadcasts that arrive while the service is unbound are
        // lost rather than queued.
        if(!player.isServiceBound())
            return;
        if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action))
        {
            String stateName = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
            intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);
            // The STATE extra must be present and name a PlayerState constant. A null name makes
            // valueOf throw NullPointerException, and an unknown name makes it throw
            // IllegalArgumentException.
            switch(PlayerState.valueOf(stateName))
            {
            // A new track is starting: the seek bar resets to 0, the position shows 0:00, and the
            // text comes from the service if there is one.
            case Preparing:
                if(player.audioService != null)
                    player.setNowPlayingText(player.audioService.getNowPlayingText());
                player.setPlaying(true);
                player.updateControls();
                if(player.seekBar != null)
                    player.seekBar.setProgress(0);
                player.setPositionText("0:00");
                break;

            case Stopped:
                player.onPlaybackStopped();
                player.setPlaying(false);
                player.updateControls();
                // Clears the text unless it already shows the no-track message, so that message
                // stays visible after a stop.
                if(player.nowPlayingText != null && !player.nowPlayingText.equals(player.getString(R.string.no_track)))
                    player.setNowPlayingText("");
                break;

            case Playing:
                Audio154702.access$3300();
                player.updateButtons();
                player.setPlaying(true);
                player.updateControls();
                break;

            case Paused:
                player.setPlaying(false);
                player.onPlaybackPaused();
                break;

            default:
                break;
            }
            // Runs after every state broadcast, including states with no case above, so the list
            // rows are redrawn each time.
            BaseAdapter listAdapter = (BaseAdapter)player.getListAdapter();
            if(listAdapter != null)
                listAdapter.notifyDataSetChanged();
        } else
        if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action))
        {
            if(player.seekBar != null)
            {
                // The same integer drives both the seek bar and, through formatTime, the time
                // label; a missing extra counts as 0.
                int position = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);
                player.seekBar.setProgress(position);
                player.setPositionText(Audio154702.formatTime(position));
            } else
            {
                Audio154702.access$4000();
            }
        } else
        if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action))
        {
            Audio154702.access$4400();
            String text = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
            // Missing or empty text shows the no-track string. When the service is stopped and the
            // screen is not showing that string, the text is blanked instead of replaced.
            if(text == null || text.length() == 0)
                text = player.getString(R.string.no_track);
            else
            if(player.audioService != null && player.audioService.getState() == PlayerState.Stopped && player.nowPlayingText != null && !player.nowPlayingText.equals(player.getString(R.string.no_track)))
                text = "";
            player.setNowPlayingText(text);
        } else
        if(!"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action)
                && "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action))
        {
            String errorMessage = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
            if(errorMessage != null)
                player.setNowPlayingText(errorMessage);
        }
    }

}
