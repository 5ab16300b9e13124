/*
 * Updates the Audio154711 player screen from player broadcasts: state changes drive the busy flag,
 * buttons, title and list refresh, seek-position broadcasts move the seek bar and time label, and
 * text and error broadcasts set the title. Nothing is done while the activity is not bound to the
 * player.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio154711$AudioServiceReceiver extends BroadcastReceiver
{
  //------------------------------------------
  //  Member Variables
  //------------------------------------------

  final Audio154711 activity;

  //------------------------------------------
  //  Constructors
  //------------------------------------------

  public Audio154711$AudioServiceReceiver(Audio154711 activity)
  {
    super();

    this.activity = activity;
  }

  //------------------------------------------
  //  Base Overrides
  //------------------------------------------

  @Override
  public void onReceive(Context context, Intent intent)
  {
    BaseAdapter adapter = null;

    String action = intent.getAction();

    // This check comes before any action is examined, so broadcasts that arrive while unbound are
    // dropped rather than applied later.
    if ( !this.activity.isPlayerBound() )
      return;

    if ( "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action) )
    {
      String stateName        = intent.getStringExtra( "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE" );
      intent.getIntExtra( "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0 );
      // STATE must hold the exact name of a PlayerState constant, because valueOf throws for a
      // null or unknown name.
      PlayerState state       = PlayerState.valueOf(stateName);

      switch (state)
      {
        // A new track is starting, so the title is updated, the seek bar is reset to 0 and the
        // time label shows 0:00.
        case Preparing:
          if ( this.activity.audioService != null )
          {
            this.activity.setTitle( this.activity.audioService.getNowPlayingText() );
          }

          Audio154711.setBusy(this.activity, true);
          Audio154711.updateButtons(this.activity);

          if ( this.activity.seekBar != null )
          {
            this.activity.seekBar.setProgress(0);
          }

          this.activity.setTime("0:00");
          break;
        case Stopped:
          Audio154711.resetPosition(this.activity);

          Audio154711.setBusy(this.activity, false);
          Audio154711.updateButtons(this.activity);

          // The title is cleared only when the stored now-playing text is something other than the
          // no-track string.
          if ( (this.activity.nowPlayingText != null) && !this.activity.nowPlayingText.equals(this.activity.getString(R.string.no_track)) )
          {
            this.activity.setTitle( "" );
          }
          break;
        case Playing:
          Audio154711.clearSelection();
          this.activity.refreshNowPlaying();

          Audio154711.setBusy(this.activity, true);
          Audio154711.updateButtons(this.activity);
          break;
        case Paused:
          Audio154711.setBusy(this.activity, false);
          Audio154711.onPaused(this.activity);
          break;
        default:
          break;
      }

      // Runs after every state change, so the list rows redraw to match the new state.
      adapter = (BaseAdapter) this.activity.getListAdapter();

      if ( adapter != null )
      {
        adapter.notifyDataSetChanged();
      }
    }
    else
    if ( "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action) )
    {
      if ( this.activity.seekBar != null )
      {
        int position = intent.getIntExtra( "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0 );

        this.activity.seekBar.setProgress(position);
        this.activity.setTime( Audio154711.formatTime(position) );
      }
      else
      {
        // Without a seek bar, progress is refreshed through the activity's static helper instead
        // of using the position extra.
        Audio154711.refreshProgress();
      }
    }
    else
    if ( "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action) )
    {
      Audio154711.refreshNowPlayingText();

      String text = intent.getStringExtra( "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT" );

      // Empty or missing text falls back to the no-track string. If the player is stopped and the
      // stored text is not that string, the title is blanked instead.
      if ( (text == null) || (text.length() == 0) )
      {
        text = this.activity.getString(R.string.no_track);
      }
      else
      if ( (this.activity.audioService != null) && (this.activity.audioService.getState() == PlayerState.Stopped) &&
           (this.activity.nowPlayingText != null) && !this.activity.nowPlayingText.equals( this.activity.getString(R.string.no_track) )
         )
      {
        text = "";
      }

      this.activity.setTitle(text);
    }
    else
    if ( "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action) )
    {

    }
    else
    if ( "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action) )
    {
      String errorMessage = intent.getStringExtra( "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE" );

      if ( errorMessage != null )
      {
        this.activity.setTitle(errorMessage);
      }
    }
  }
}
