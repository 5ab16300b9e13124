/*
 * Links the activity to the playback service and reconciles their playlists once bound. On connect
 * it stores the service, marks it bound, refreshes the player and resumes a paused one. Then, if
 * the activity has a playlist, it either adopts the service's matching playlist or hands its own
 * to the service, applies any pending restore, and finally calls updateServiceState. Disconnect
 * only clears serviceBound.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection2
  implements ServiceConnection
{
  AudioServiceConnection2(Audio154716 activity)
  {
    audio = activity;
  }

  @Override
  public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
  {
    // The cast expects a ServiceBinder wrapping an AudioService; any other binder throws
    // ClassCastException.
    audio.audioService = (AudioService)((ServiceBinder)ibinder).getService();
    audio.serviceBound = true;
    audio.onPlayerServiceConnected();
    Audio154716.refreshPlayback();
    if(audio.audioService.getState() == PlayerState.Paused)
      Audio154716.resumePlayback(audio);
    if(audio.playlist != null && audio.audioService != null)
    {
      Playlist servicePlaylist = audio.audioService.getPlaylist();
      // A service playlist that exists but does not match is left untouched; only a missing or
      // empty one is replaced, starting at track 0.
      if(servicePlaylist != null && servicePlaylist.size() != 0)
      {
        if(audio.playlist.isSameAs(servicePlaylist))
        {
          // Adopting the service's instance puts the activity, adapter and service on one shared
          // playlist object.
          audio.playlist = servicePlaylist;
          audio.audioService.setPlayOrder(Audio154716.getStartPosition());
          Audio154716.getStartPosition();
          PlaylistAdapter adapter = (PlaylistAdapter)audio.getListAdapter();
          if(adapter != null)
            adapter.setPlaylist(servicePlaylist);
        }
      } else
      {
        audio.audioService.setPlaylist(audio.playlist);
        audio.audioService.setTrackIndex(0);
        audio.audioService.setPlayOrder(Audio154716.getStartPosition());
      }
      Audio154716.getStartPosition();
      if(audio.restoreRequested)
      {
        Audio154716.restorePlaylistState(audio);
        Audio154716.restoreTrackState(audio);
      }
    }
    Audio154716.updateServiceState(audio);
  }

  @Override
  public final void onServiceDisconnected(ComponentName componentname)
  {
    audio.serviceBound = false;
  }

  final Audio154716 audio;
}
