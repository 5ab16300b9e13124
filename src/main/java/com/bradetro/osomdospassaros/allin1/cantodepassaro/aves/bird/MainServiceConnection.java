package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class MainServiceConnection implements ServiceConnection {
	
	final Audio154709 audio;
	
	MainServiceConnection(Audio154709 audio)
	{
		this.audio = audio;
	}
	
	/**
	 * Stores the bound service and refreshes the play state before the playlist is synced.
	 */
	public final void onServiceConnected(ComponentName className, IBinder service) {
		audio.audioService = (AudioService)((ServiceBinder)service).getService();
    	audio.serviceBound = true;
		
    	audio.updatePlayState();
 
    	Audio154709.access$4000();
    	
    	if (audio.audioService.getState() == PlayerState.Paused) {
    		audio.onPlaybackPaused();
    	}
    	
    	if (audio.playlist != null && audio.audioService != null) {
    		// check for current playlist
    		Playlist defaultPlaylist = audio.audioService.getPlaylist();
    		
    		// A non-empty service playlist of this screen's wins over the activity's and keeps its
    		// track; an empty or absent one is replaced by the activity's.
    		if (defaultPlaylist != null && defaultPlaylist.size() != 0) {
    			if (audio.playlist.isSameAs(defaultPlaylist)) {
    				// replace
    				audio.playlist = defaultPlaylist;
    				audio.audioService.setPlayOrder(Audio154709.getPlayOrder());
    				Audio154709.getPlayOrder();

    				// refresh list if exists
    				PlaylistAdapter adapter = (PlaylistAdapter)audio.getListAdapter();

    		        if (adapter != null) {
    		            adapter.setPlaylist(defaultPlaylist);
    		        }
    			}
    		} else {
				// set default
    			audio.audioService.setPlaylist(audio.playlist);
				audio.audioService.setCurrentIndex(0);
				audio.audioService.setPlayOrder(Audio154709.getPlayOrder());
    		}
    		
    		Audio154709.getPlayOrder();
    		// Playback starts on connect only when restoreRequested is set and a playlist exists.
    		if (audio.restoreRequested) {
    			audio.restoreSelection();
            	audio.restoreScroll();
    		}
    	}
    	
    	Audio154709.access$7100(audio);
    }

	public final void onServiceDisconnected(ComponentName className) {
		audio.serviceBound = false;
	}
    
}
