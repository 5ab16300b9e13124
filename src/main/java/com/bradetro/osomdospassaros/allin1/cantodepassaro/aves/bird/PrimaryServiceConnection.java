/*
 * Connects the bound audio service to the activity and reconciles playlists. A service with no
 * playlist, or an empty one, takes the activity's playlist from index 0. A matching service
 * playlist replaces both the activity's copy and the adapter's. Play order is pushed to the
 * service in both cases. A requested selection and scroll restore runs once the playlist is
 * settled.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PrimaryServiceConnection
  implements ServiceConnection
{

  PrimaryServiceConnection(Audio154686 audio)
  {
    activity = audio;
  }

  @Override
  public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
  {
    activity.audioService = (AudioService)((ServiceBinder)ibinder).getService();
    activity.serviceBound = true;
    activity.onServiceBound();
    Audio154686.access$4000();
    // A service already paused at bind time gets the same UI handling as a live pause.
    if(activity.audioService.getState() == PlayerState.Paused)
      activity.onPlaybackPaused();
    if(activity.playlist != null && activity.audioService != null)
    {
      Playlist playlist = activity.audioService.getPlaylist();
      // Example: a fresh service starts at the activity's first entry. A non-empty service
      // playlist that does not match is left as it is.
      if(playlist == null || playlist.size() == 0)
      {
        activity.audioService.setPlaylist(activity.playlist);
        activity.audioService.setCurrentIndex(0);
        activity.audioService.setPlayOrder(Audio154686.getPlayOrder());
      } else
      if(activity.playlist.matches(playlist))
      {
        activity.playlist = playlist;
        activity.audioService.setPlayOrder(Audio154686.getPlayOrder());
        Audio154686.getPlayOrder();
        PlaylistAdapter playlistadapter = (PlaylistAdapter)activity.getListAdapter();
        if(playlistadapter != null)
          playlistadapter.setPlaylist(playlist);
      }
      Audio154686.getPlayOrder();
      // The restore runs only after the playlist decision, so it sees the final list.
      if(activity.restoreRequested)
      {
        activity.restoreSelection();
        activity.restoreScroll();
      }
    }
    Audio154686.access$7100(activity);
  }

  @Override
  public final void onServiceDisconnected(ComponentName componentname)
  {
    activity.serviceBound = false;
  }

  final Audio154686 activity;
}
