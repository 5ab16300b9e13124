/*
 * Updates the owning Audio154716 screen from player broadcasts. State changes set the playing
 * flag, the controls and the now-playing text. Position changes move the seek bar and the elapsed
 * time, and text changes replace the now-playing line. Nothing is handled unless the owner reports
 * its service as bound. ERROR is tested outside the else-if chain, so its message is shown
 * whenever the action matches.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio154716$AudioServiceReceiver
        extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // The receiver returns before any handling while unbound, since several branches read
        // owner.audioService.
        if(!owner.isServiceBound())
            return;
        if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action))
        {
            String state = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
            intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);
            // valueOf throws on a null or unknown STATE extra, so senders must include a
            // PlayerState name.
            switch(PlayerState.valueOf(state))
            {
                default:
                    break;

                case Stopped:
                    owner.onPlaybackStopped();
                    owner.setPlaying(false);
                    owner.updateControls();
                    // The text is cleared only when it is not already the no-track string, so that
                    // placeholder stays visible after a stop.
                    if(owner.nowPlayingText != null && !owner.nowPlayingText.equals(owner.getString(R.string.no_track)))
                        owner.setNowPlayingText("");
                    break;

                case Preparing:
                    if(owner.audioService != null)
                        owner.setNowPlayingText(owner.audioService.getNowPlayingText());
                    owner.setPlaying(true);
                    owner.updateControls();
                    if(owner.seekBar != null)
                        owner.seekBar.setProgress(0);
                    // Preparing a track resets the bar and the elapsed text to the start before
                    // playback begins.
                    owner.setElapsedTimeText("0:00");
                    break;

                case Playing:
                    Audio154716.access$3300();
                    owner.refreshPlayerViews();
                    owner.setPlaying(true);
                    owner.updateControls();
                    break;

                case Paused:
                    owner.setPlaying(false);
                    owner.onPlaybackPaused();
                    break;
            }
            // Runs after every state change, including those that fall to default, so the list
            // redraws whatever case ran.
            BaseAdapter baseadapter = (BaseAdapter)owner.getListAdapter();
            if(baseadapter != null)
                baseadapter.notifyDataSetChanged();
        } else
        if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action))
        {
            if(owner.seekBar != null)
            {
                // The same position drives both the bar and the text; formatTime turns it into the
                // same kind of text as the "0:00" used while preparing.
                int seekPosition = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);
                owner.seekBar.setProgress(seekPosition);
                owner.setElapsedTimeText(Audio154716.formatTime(seekPosition));
            } else
            {
                Audio154716.access$4000();
            }
        } else
        if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action))
        {
            Audio154716.access$4400();
            String nowPlayingText = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
            // Missing or empty text becomes the no-track string. Otherwise, when the service is
            // stopped and a real title is showing, the incoming text is replaced by an empty
            // string.
            if(nowPlayingText == null || nowPlayingText.length() == 0)
                nowPlayingText = owner.getString(R.string.no_track);
            else
            if(owner.audioService != null && owner.audioService.getState() == PlayerState.Stopped && owner.nowPlayingText != null && !owner.nowPlayingText.equals(owner.getString(R.string.no_track)))
                nowPlayingText = "";
            owner.setNowPlayingText(nowPlayingText);
        } else
        if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action));
        // This test stands outside the chain above, so it runs for every action and acts only on
        // ERROR.
        if("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action))
        {
            String errorMessage = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
            if(errorMessage != null)
                owner.setNowPlayingText(errorMessage);
        }
    }

    /**
     * Final, and set only by the constructor.
     */
    final Audio154716 owner;

    public Audio154716$AudioServiceReceiver(Audio154716 audio154716)
    {
        super();
        owner = audio154716;
    }
}
