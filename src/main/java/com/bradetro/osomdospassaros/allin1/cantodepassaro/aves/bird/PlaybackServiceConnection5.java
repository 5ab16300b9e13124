/*
 * Wires the player to the playback service once bound, storing it, refreshing the controls and
 * showing the paused look when the service is paused. If the service holds a non-empty playlist
 * that matches the player's, the player and its list adapter adopt the service's instance. If the
 * service has no playlist or an empty one, it is given the player's playlist starting at track 0.
 * A pending restore then loads and plays the selected track, and finishConnect runs whether or not
 * the player has a playlist.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnection5 implements ServiceConnection {
  final Audio154714 player;

  PlaybackServiceConnection5(Audio154714 audio) {
    this.player = audio;
  }

  @Override
  public final void onServiceConnected(ComponentName className, IBinder service) {
    this.player.audioService = (AudioService) ((ServiceBinder) service).getService();
    this.player.serviceBound = true;
    this.player.refreshControls();
    Audio154714.getLogTag();
    if (this.player.audioService.getState() == PlayerState.Paused) {
      this.player.showPausedState();
    }

    if (this.player.playlist != null && this.player.audioService != null) {
      Playlist playlist = this.player.audioService.getPlaylist();
      if (playlist != null && playlist.size() != 0) {
	// adopt the service's playlist when it matches ours
	if (this.player.playlist.matches(playlist)) {
	  this.player.playlist = playlist;
	  this.player.audioService.setPlayOrder(Audio154714.getPlayerId());
	  Audio154714.getPlayerId();
	  PlaylistAdapter adapter =
	      (PlaylistAdapter) this.player.getListAdapter();
	  if (adapter != null) {
	    adapter.setPlaylist(playlist);
	  }
	}
      } else {
	this.player.audioService.setPlaylist(this.player.playlist);
	this.player.audioService.selectTrack(0);
	this.player.audioService.setPlayOrder(Audio154714.getPlayerId());
      }

      Audio154714.getPlayerId();
      if (this.player.restoreRequested) {
	this.player.loadSelectedTrack();
	this.player.playSelectedTrack();
      }
    }

    this.player.finishConnect();
  }

  @Override
  public final void onServiceDisconnected(ComponentName className) {
    this.player.serviceBound = false;
  }
}
