/*
 * Applies playlist-manager broadcasts to the activity. On loaded or expanded, it takes the shared
 * playlist from Audio158744_PlaylistManager, keeps the activity's repeat mode and play order, and
 * rebinds the list. It hands the playlist to the audio service when the service has no playlist or
 * holds the one the activity showed. Not-loaded and expand-error broadcasts call the activity's
 * own handlers, while saved and other errors are ignored.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio158744$PlaylistManagerReceiver
extends BroadcastReceiver {
   final Audio158744 activity;

   public Audio158744$PlaylistManagerReceiver(Audio158744 audio158744) {
      super();
      this.activity = audio158744;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      boolean applyToService;
      String action = intent.getAction();
      if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
         // Only hand the new playlist to the service if it has none or is playing the current one
         applyToService = false;
         // Decided before activity.playlist is replaced, since matches compares against the
         // playlist being swapped out.
         if (this.activity.audioService != null && (this.activity.audioService.getPlaylist() == null || this.activity.audioService.getPlaylist().matches(this.activity.playlist))) {
            applyToService = true;
         }
         // Read before the swap, so the activity's repeat and order settings carry over to the new
         // playlist.
         RepeatMode repeatMode = this.activity.getRepeatMode();
         PlayOrder playOrder = this.activity.getPlayOrder();
         Playlist playlist = Audio158744_PlaylistManager.getCurrentPlaylist();
         if (playlist == null) return;
         this.activity.playlist = playlist;
         this.activity.playlist.setRepeatMode(repeatMode);
         this.activity.playlist.setPlayOrder(playOrder);
         this.activity.bindPlaylist(this.activity.playlist);
         this.activity.setupListView(this.activity.getListView());
         Audio158744.access$7100(this.activity);
         this.activity.refreshPlaylistInfo();
         if (applyToService) {
            this.activity.audioService.setPlaylist(this.activity.playlist);
            // The service restarts at the first track of the new playlist.
            this.activity.audioService.setCurrentTrack(0);
         }
         Audio158744.access$3300();
         this.activity.refreshControls();
         Audio158744.access$4000();
         // Shows the paused UI again when the bound service is paused.
         if (this.activity.audioService != null && this.activity.isBound() && this.activity.audioService.getState() == PlayerState.Paused) {
            this.activity.onPlaybackPaused();
         }
         this.activity.updateCacheStatus();
         return;
      }
      if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
         this.activity.onPlaylistNotLoaded();
         return;
      }
      if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
         applyToService = false;
         if (this.activity.audioService != null && (this.activity.audioService.getPlaylist() == null || this.activity.audioService.getPlaylist().matches(this.activity.playlist))) {
            applyToService = true;
         }
         RepeatMode repeatMode = this.activity.getRepeatMode();
         PlayOrder playOrder = this.activity.getPlayOrder();
         Playlist playlist = Audio158744_PlaylistManager.getCurrentPlaylist();
         if (playlist != null) {
            this.activity.playlist = playlist;
            this.activity.playlist.setRepeatMode(repeatMode);
            this.activity.playlist.setPlayOrder(playOrder);
            this.activity.bindPlaylist(this.activity.playlist);
            this.activity.setupListView(this.activity.getListView());
            Audio158744.access$7100(this.activity);
            if (applyToService) {
               this.activity.audioService.setPlaylist(this.activity.playlist);
               this.activity.audioService.setCurrentTrack(0);
            }
            this.activity.updateCacheStatus();
         }
         // Called even when no playlist is available, so the activity always learns that the
         // expand ended.
         this.activity.onExpandFinished();
         return;
      }
      if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) return;
      if (!"com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager.broadcast.ERROR".equals(action)) return;
      action = intent.getStringExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");
      if (action == null) return;
      // Only ERROR_EXPANDING is handled; it ends the expand just as PLAYLIST_EXPANDED would.
      switch (PlaylistStatus.valueOf(action)) {
         case ERROR_EXPANDING:
            this.activity.onExpandFinished();
            break;
         default:
            break;
      }
   }
}
