/*
 * Mirrors player-service broadcasts into the activity's UI. State changes update the playing flag,
 * the controls and the list rows, and position changes move the seek bar and the time text. Text
 * and error broadcasts set the now-playing line. Nothing is updated unless the activity reports
 * that it is bound to the service.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio158744$AudioServiceReceiver
extends BroadcastReceiver {
   final Audio158744 activity;

   public Audio158744$AudioServiceReceiver(Audio158744 audio158744) {
      super();
      this.activity = audio158744;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (!this.activity.isBound()) {
         return;
      }
      if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED".equals(action)) {
         BaseAdapter baseAdapter;
         String stateName = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
         intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE", 0);
         // The STATE extra must hold a PlayerState constant name for valueOf to map it.
         switch (PlayerState.valueOf(stateName)) {
            case Preparing: {
               if (this.activity.audioService != null) {
                  this.activity.setNowPlayingText(this.activity.audioService.getNowPlayingText());
               }
               this.activity.setPlaying(true);
               this.activity.updateControls();
               if (this.activity.seekBar != null) {
                  this.activity.seekBar.setProgress(0);
               }
               // A preparing track always starts at zero, shown as 0:00.
               this.activity.setPositionText(0 + ":" + "00");
               break;
            }
            case Playing: {
               Audio158744.access$3300();
               this.activity.refreshControls();
               this.activity.setPlaying(true);
               this.activity.updateControls();
               break;
            }
            case Paused: {
               this.activity.setPlaying(false);
               this.activity.onPlaybackPaused();
               break;
            }
            case Stopped: {
               this.activity.onPlaybackStopped();
               this.activity.setPlaying(false);
               this.activity.updateControls();
               // Clears the now-playing line on stop, except when it is null or already shows the
               // no-track string.
               if (this.activity.nowPlayingText == null) break;
               if (this.activity.nowPlayingText.equals(this.activity.getString(R.string.no_track))) break;
               this.activity.setNowPlayingText("");
               break;
            }
            default:
               break;
         }
         // Each state change redraws the list, so the rows reflect the new playing state.
         if ((baseAdapter = (BaseAdapter)this.activity.getListAdapter()) == null) return;
         baseAdapter.notifyDataSetChanged();
         return;
      }
      if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED".equals(action)) {
         if (this.activity.seekBar != null) {
            int position = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION", 0);
            this.activity.seekBar.setProgress(position);
            // The same integer drives both the seek bar progress and the formatted time, so both
            // use the unit the service sends.
            this.activity.setPositionText(Audio158744.formatTime(position));
            return;
         } else {
            Audio158744.access$4000();
            return;
         }
      }
      if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
         Audio158744.access$4400();
         String text = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT");
         if (text != null) {
            // An empty text means no track; a stopped player clears the text unless it already shows "no track"
            do {
               if (text.length() == 0) {
                  text = this.activity.getString(R.string.no_track);
                  break;
               }
               if (this.activity.audioService == null) break;
               if (this.activity.audioService.getState() != PlayerState.Stopped) break;
               if (this.activity.nowPlayingText == null) break;
               if (this.activity.nowPlayingText.equals(this.activity.getString(R.string.no_track))) break;
               text = "";
            } while (false);
            this.activity.setNowPlayingText(text);
            return;
         } else {
            // A missing text extra also shows the no-track string.
            text = this.activity.getString(R.string.no_track);
            this.activity.setNowPlayingText(text);
            return;
         }
      }
      if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED".equals(action)) return;
      if (!"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR".equals(action)) return;
      // Reuses action to hold the error message; only a non-null message replaces the now-playing
      // line.
      action = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE");
      if (action == null) return;
      this.activity.setNowPlayingText(action);
   }
}
