/*
 * Walks the owner's playlist in the background and brings the cache service in line with playback.
 * It clears keep-cached flags, unqueues remote items on WiFi and updates play states, then returns
 * whether anything changed. onPostExecute uses that result to redraw the list. The owner field
 * must be assigned before execute, and a null playlist or cache service turns the pass into a
 * no-op that returns false.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTask11 extends AsyncTask {
	Audio158744 owner;

	protected final Object doInBackground(Object[] parms) {
		boolean update = false;
		
		if ((owner.playlist != null) && (owner.cacheService != null)) {
			boolean online = ConnectivityChecker.isConnected();
			boolean wifi = ConnectivityChecker.isWifi();
			
			if (owner.audioService != null) {
				// When the owner's list is not the one the service plays, items are compared with
				// AudioItem.empty(), and isActive also blocks the state updates below.
				boolean isActive = owner.playlist.isSameAs(
						owner.audioService.getPlaylist());
				AudioItem current =  isActive ? 
						owner.audioService.getCurrentItem() : 
							AudioItem.empty();
				
				for (int i = 0, n = owner.playlist.size(); 
					(!isCancelled()) && (i < n); i++) {
					AudioItem item = owner.playlist.getItem(i);
					
					if (item != null) {
						String itemId = item.getId();
						boolean isCurrent = item.isSameAs(current);
						
						if (owner.cacheService.hasItem(itemId)) {
							CacheItem cacheItem = owner.cacheService.getItem(itemId);
													
							if (cacheItem.isComplete()) {
								// A complete item keeps its cache flag only when online and the
								// track is in use; offline, for example, the flag is always
								// cleared.
								if (!(online && Audio158744.isTrackInUse(owner, itemId))) {
									owner.cacheService.setKeepCached(itemId, false);
									update = true;
								}
							}
							
							CacheStatus state = cacheItem.getState();
							
							if (wifi && (state == CacheStatus.QUEUED)) {
								if (item.isRemote() && !cacheItem.isCached()) {
									owner.cacheService.setCacheFlags(item.getId(),
											false, false); // Don't cache, don't keep
								}
							}
							else if (state == CacheStatus.PLAYING
									|| state == CacheStatus.STREAMING) {
								// An item still marked PLAYING or STREAMING is reset to STOPPED
								// unless it is the active list's current track.
								if (!isActive || !isCurrent) {
									// Stop updating states of idle items
									owner.cacheService.setState(itemId, 
											CacheStatus.STOPPED);
									update = true;
								}
							}
						}
						
						// This check sits outside the hasItem test, so the current track's state
						// is set whether or not the cache service already lists it.
						if (isActive && isCurrent) {
							if (owner.audioService.isPlaying()) {
								if (owner.audioService.isStreaming()) {
									owner.cacheService.setState(itemId, 
											CacheStatus.STREAMING);
									update = true;
								}
								else {
									owner.cacheService.setState(itemId, 
										CacheStatus.PLAYING);
									update = true;
								}
							}
							else if (owner.audioService.isPaused()) {
								owner.cacheService.setState(itemId, 
										CacheStatus.PAUSED);
								update = true;
							}
							else {
								// Idle state
							}
						}
					}
				}	
			}
			else {
				// Without an audio service, only the keep-cached pass runs and no play states
				// change.
				for (int i = 0, n = owner.playlist.size(); 
					(!isCancelled()) && (i < n); i++) {
					AudioItem item = owner.playlist.getItem(i);
					
					if (item != null) {
						String itemId = item.getId();
						
						if (owner.cacheService.hasItem(itemId)) {
							CacheItem cacheItem = owner.cacheService.getItem(itemId);
							
							if (cacheItem.isComplete()) {
								if (!(online && Audio158744.isTrackInUse(owner, itemId))) {
									owner.cacheService.setKeepCached(itemId, false);
									update = true;
								}
							}
						}
					}
				}
			}
		}
						
		return new Boolean(update);
	}
	
	protected final void onPostExecute(Object result) {
		Boolean update = (Boolean)result;
		
		// A cancelled task skips the redraw even if the background pass changed states.
		if (!isCancelled() && update.booleanValue()) {
			BaseAdapter adapter = (BaseAdapter)owner.getListAdapter();
			
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	protected final void onCancelled() {
		
	}
}
