/*
 * Applies playlist results to the Audio154711 screen. On a load or expansion it takes the playlist
 * from the static getCurrentPlaylist, attaches fresh listeners, rebinds the list view and, when
 * appropriate, hands the playlist to the audio service and selects its first track. A not-loaded
 * broadcast shows a load error, and an ERROR broadcast shows a playlist error only for
 * ERROR_EXPANDING.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154711$PlaylistManagerReceiver extends BroadcastReceiver
{
  //------------------------------------------
  //  Member Variables
  //------------------------------------------

  final Audio154711 activity;

  //------------------------------------------
  //  Constructors
  //------------------------------------------

  public Audio154711$PlaylistManagerReceiver(Audio154711 activity)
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
    String action = intent.getAction();

    if ( "com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action) )
    {
      // Computed before activity.playlist is replaced, so the service's playlist is compared with
      // the previous one. The player is updated only when it has no playlist or is already playing
      // that previous playlist.
      boolean updatePlayer = ( (this.activity.audioService != null) && ( (this.activity.audioService.getPlaylist() == null) || this.activity.audioService.getPlaylist().isSameAs(this.activity.playlist) ) );

      PlaylistListener        listener  = this.activity.createListener();
      PlaylistSelectListener  selectior = this.activity.createSelectListener();

      Playlist playlist = Audio154711_PlaylistManager.getCurrentPlaylist();

      if ( playlist != null )
      {
        // Both listeners are attached before the playlist is bound to the list and the service, so
        // events raised during binding reach the new listeners.
        this.activity.playlist = playlist;

        this.activity.playlist.setListener(listener);
        this.activity.playlist.setSelectListener(selectior);

        Audio154711.setPlaylist(this.activity, this.activity.playlist);
        Audio154711.bindList(this.activity, this.activity.getListView());
        Audio154711.onPlaylistChanged(this.activity);

        this.activity.updateTrackList();

        if ( updatePlayer )
        {
          this.activity.audioService.setPlaylist(this.activity.playlist);
          // Selecting track 0 restarts the player at the start of the new playlist.
          this.activity.audioService.selectTrack(0);
        }

        Audio154711.clearSelection();

        this.activity.refreshNowPlaying();
        Audio154711.refreshProgress();

        if ( (this.activity.audioService != null) && this.activity.isPlayerBound() )
        {
          PlayerState state = this.activity.audioService.getState();

          // A paused player keeps its paused look after the list is rebuilt.
          if ( state == PlayerState.Paused )
          {
            Audio154711.onPaused(this.activity);
          }
        }

        this.activity.updateCacheStatus();
      }
    }
    else
    if ( "com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action) )
    {
      this.activity.showLoadError();
    }
    else
    if ( "com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action) )
    {
      // Same rule as the load branch: the player switches only when it has no playlist or holds
      // the playlist being replaced.
      boolean updatePlayer = ( (this.activity.audioService != null) && ( (this.activity.audioService.getPlaylist() == null) || this.activity.audioService.getPlaylist().isSameAs(this.activity.playlist) ) );

      PlaylistListener        listener  = this.activity.createListener();
      PlaylistSelectListener  selectior = this.activity.createSelectListener();

      Playlist playlist = Audio154711_PlaylistManager.getCurrentPlaylist();

      if ( playlist != null )
      {
        this.activity.playlist = playlist;

        this.activity.playlist.setListener(listener);
        this.activity.playlist.setSelectListener(selectior);

        Audio154711.setPlaylist(this.activity, this.activity.playlist);
        Audio154711.bindList(this.activity, this.activity.getListView());
        Audio154711.onPlaylistChanged(this.activity);

        if ( updatePlayer )
        {
          this.activity.audioService.setPlaylist(this.activity.playlist);
          this.activity.audioService.selectTrack(0);
        }

        this.activity.updateCacheStatus();
      }

      this.activity.showPlaylistError();
    }
    else
    if ( "com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action) )
    {

    }
    else
    if ( "com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager.broadcast.ERROR".equals(action) )
    {
      // STATUS must name a PlaylistStatus constant, since valueOf throws for any other string.
      // Only ERROR_EXPANDING triggers a visible message.
      String statusName = intent.getStringExtra("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS");

      if ( statusName != null )
      {
        PlaylistStatus status = PlaylistStatus.valueOf(statusName);

        switch (status)
        {
          case ERROR_EXPANDING:
            this.activity.showPlaylistError();
            break;
          case ERROR_LOADING:
            break;
          case ERROR_SAVING:
            break;
          default:
            break;
        }
      }
    }
  }
}
