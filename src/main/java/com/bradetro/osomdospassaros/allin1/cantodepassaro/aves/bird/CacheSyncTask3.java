/*
 * Syncs cache-service entries for every track in the owner's playlist with the audio service's
 * playback, off the UI thread. Complete downloads lose their keep-cached flag unless online and in
 * use. Queued remote items on WiFi are unflagged, and the current track is marked STREAMING,
 * PLAYING or PAUSED. The Boolean result says whether anything changed and drives a list redraw in
 * onPostExecute. owner is not set by a constructor and must be assigned before execute.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheSyncTask3 extends AsyncTask {
	Audio158747 owner;
	
	protected final Object doInBackground(Object[] parms) {
		boolean update = false;
		
		if ((owner.playlist != null) && (owner.cacheService != null)) {
			boolean online = ConnectivityChecker.isConnected();
			boolean wifi = ConnectivityChecker.isWifi();
			
			if (owner.audioService != null) {
				// isActive is true only when the owner's list matches the service's; otherwise
				// current is AudioItem.empty() and no play states are written.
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
									// Example: a complete item while offline always has
									// setKeepCached(false) applied; online, it keeps the flag only
									// if isTrackInUse reports it.
									if (!(online && Audio158747.isTrackInUse(owner, itemId))) {
										owner.cacheService.setKeepCached(itemId, false);
										update = true;
									}
								}
								
								CacheStatus state = cacheItem.getState();
								
								// On WiFi, a queued remote item not yet cached gets both cache and
								// keep flags cleared; this does not set update.
								if (wifi && (state == CacheStatus.QUEUED)) {
									if (item.isRemote() && !cacheItem.isCached()) {
										// We're on WiFi and this item is still to be cached
										owner.cacheService.setCacheFlags(item.getId(),
												false, false); // Don't cache, don't keep
									}
								}
								else if (state == CacheStatus.PLAYING
										|| state == CacheStatus.STREAMING) {
									// Stale PLAYING or STREAMING marks on anything but the active
									// current track become STOPPED.
									if (!isActive || !isCurrent) {
										// Stop updating states of idle items
										owner.cacheService.setState(itemId, 
												CacheStatus.STOPPED);
										update = true;
									}
								}
						}
						
						// Runs even when the cache service has no entry for the item; an idle
						// player leaves the state unchanged.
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
				// With no audio service bound, the pass only clears keep-cached flags on complete
				// items.
				for (int i = 0, n = owner.playlist.size(); 
					(!isCancelled()) && (i < n); i++) {
					AudioItem item = owner.playlist.getItem(i);
					
					if (item != null) {
						String itemId = item.getId();
						
						if (owner.cacheService.hasItem(itemId)) {
							CacheItem cacheItem = owner.cacheService.getItem(itemId);
							
								if (cacheItem.isComplete()) {
									if (!(online && Audio158747.isTrackInUse(owner, itemId))) {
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
		
		// The adapter is notified only for an uncancelled task that reported a change.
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
