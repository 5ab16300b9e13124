package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Player service connection
 *
 */
final class PlayerConnectionAlt implements ServiceConnection {
   
   /**
    * Activity whose audioService, serviceBound and playlist fields this connection fills in.
    */
   final Audio154707 host;
   
   PlayerConnectionAlt(Audio154707 host) {
   this.host = host;
   }
   
   /**
    * Runs on bind. It stores the service, syncs the selected playlist with what the service holds,
    * and may resume playback.
    */
   @Override
   public final void onServiceConnected(ComponentName name, IBinder obj) {
      /* Get the service */
      host.audioService = (AudioService) ((ServiceBinder)obj).getService();
      
      /* Set flag */
      host.serviceBound = true;
      
      /* Enable disable buttons */
      host.updateButtons();
  
      /* If the service is paused then we need to display the seekbar */
      if (host.audioService.getState() == PlayerState.Paused) {
         host.showSeekBar();
      }
      
      /* Check the current Playlist */
      if (host.playlist != null && host.audioService != null) {
         
         // A null or empty service playlist means the service has nothing loaded, so the selected
         // playlist is pushed to it instead.
         Playlist playlist = host.audioService.getPlaylist();
         
         /* Use currently playing playlist */
         if (playlist != null && playlist.size() != 0) {
            // Only a matching list is adopted. A different list keeps the selection, and the
            // service playlist is left untouched.
            if (host.playlist.matches(playlist)) {
               host.playlist = playlist;
               
               /* Ensure updates */
               host.audioService.setPlayOrder(host.getDefaultResumeMode());
               
               PlaylistAdapter adapter = (PlaylistAdapter)host.getListAdapter();
               if (adapter != null) adapter.setPlaylist(playlist);
              }
         }
         /* Use last selected playlist */
         else {
            // The service takes the selected playlist, starting at track 0 with the default resume
            // mode.
            host.audioService.setPlaylist(host.playlist);
            host.audioService.setTrackIndex(0);
            host.audioService.setPlayOrder(host.getDefaultResumeMode());          
         }
         
         /* Check if the the app should be resumed */
         if (host.restoreRequested) {
            // Resume happens only after the service has a playlist.
            host.resumePlayback();
            host.updateActionBarForPlayMode();
         }
      }
      
      /* Update play button */
      host.updatePlayButton();
   }
   
   @Override
   public final void onServiceDisconnected(ComponentName name) { 
      // Only the flag is cleared. audioService still holds the last reference.
      host.serviceBound = false;
   }
}
