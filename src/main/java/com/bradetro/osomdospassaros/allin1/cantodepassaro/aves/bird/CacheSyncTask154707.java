/*
 * Background pass for an Audio154707 screen. For each playlist track the cache holds, it removes
 * expired entries unless an online check keeps them, starts caching queued remote tracks when
 * downloads are allowed, and stops live states on tracks other than the one the audio service
 * plays. The current track then takes the service's playing, streaming or paused state. A Boolean
 * result tells onPostExecute whether to redraw the list adapter on the main thread.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * Background pass over the playlist that drops expired cache entries and matches cache states to
 * playback; returns whether anything changed.
 */
final class CacheSyncTask154707 extends AsyncTask {

	/**
	 * Must be assigned before execute; the playlist and both services are read through it.
	 */
	Audio154707 audio;
	
	protected final Object doInBackground(Object... args) {
    	boolean changed = false;
    	
    	// With no playlist or cache service there is nothing to check, so it reports no change.
    	if (audio.playlist == null || audio.cacheService == null) {
    		return new Boolean(changed);
    	}
    	
    	// Both network checks run once per pass; canDownload also requires that the network is not
    	// metered.
    	boolean hasConnection = ConnectivityChecker.isConnected();
    	boolean cacheEnabled = ConnectivityChecker.canDownload();
    	
    	// check all items in playlist
    	if (audio.audioService != null) {
	    	// Items outside the service's playlist never count as current: the empty item is used
	    	// to compare against.
	    	boolean isCurrentPlaylist = audio.playlist.isSameAs(audio.audioService.getPlaylist());
	    	AudioItem currentItem = isCurrentPlaylist ? audio.audioService.getCurrentItem() : AudioItem.empty();
	    	
	    	int size = audio.playlist.size();
	        // The loop checks for cancellation before each item and stops early.
	        for (int i = 0; i < size && !isCancelled(); i++) {
	        	AudioItem item = audio.playlist.getItem(i);
	        	
	        	if (item != null) {
		        	String url = item.getPath();
		        	boolean isCurrentItem = item.isSameAs(currentItem);
		        	
		        	// check if already in cache
		        	if (audio.cacheService.contains(url)) {
		        		// Read once, so after an expired entry is removed its state is still taken
		        		// from this object.
		        		CacheItem cache = audio.cacheService.getItem(url);
		        		
		        		// remove if has expired
		        		if (cache.isExpired()) {
		        			boolean hasConfirmation = false;
		        			
		        			if (hasConnection) {
		        				// An expired entry is kept only when a connection exists and the
		        				// check confirms it; offline it is always removed.
		        				hasConfirmation = audio.isTrackInUse(url);
		        			}
		        			
		        			if (!hasConfirmation) {
		        				audio.cacheService.remove(url, false);
		        				changed = true;
		        			}
		        		}
		        		
		        		// check if state needs to change
		        		CacheStatus state = cache.getState();
		        	
		        		// A queued remote item starts caching only when caching is enabled and its
		        		// copy is not complete.
		        		if (cacheEnabled && state == CacheStatus.QUEUED) {
		        			// check if the copy is incomplete
		        			if (item.isRemote() && !cache.isComplete()) {
		        				// Caching starts from this background thread; a QUEUED state on a
		        				// local track, or on one with a complete copy, is left as it is.
		        				audio.cacheService.startCaching(item.getPath(), false, false);
		        			}
		        		} else if (state == CacheStatus.PLAYING || state == CacheStatus.STREAMING) {
		        			// A playing or streaming state on any item but the current one is
		        			// reset to stopped.
		        			if (!isCurrentPlaylist || !isCurrentItem) {
		            			audio.cacheService.setState(url, CacheStatus.STOPPED);
		            			changed = true;
		        			}
		        		}
		        	}
	    			
	            	// check if item is current one
	    			if (isCurrentPlaylist && isCurrentItem) {
	    				// The current item's state follows the service: streaming, playing or
	    				// paused; any other service state leaves it as is.
	    				if (audio.audioService.isPlaying()) {
	    					if (audio.audioService.isStreaming()) {
	    						audio.cacheService.setState(url, CacheStatus.STREAMING);
	    						changed = true;
	    					} else {
	    						audio.cacheService.setState(url, CacheStatus.PLAYING);
	    						changed = true;
	    					}
	    				} else if (audio.audioService.isPaused()) {
	    					audio.cacheService.setState(url, CacheStatus.PAUSED);
	    					changed = true;
	    				}
	    			}
	        	}
	        }
    	} else {
	    	// Without a playback service only expiry is checked; no states are changed.
	    	int size = audio.playlist.size();
	        // Same expiry rule as above: offline every expired entry goes, online only those
	        // isTrackInUse does not confirm.
	        for (int i = 0; i < size && !isCancelled(); i++) {
	        	AudioItem item = audio.playlist.getItem(i);
	        	
	        	if (item != null) {
		        	String url = item.getPath();
		        	
		        	// check if has expired
		        	if (audio.cacheService.contains(url)) {
		        		CacheItem cache = audio.cacheService.getItem(url);
		        		
		        		if (cache.isExpired()) {
		        			boolean hasConfirmation = false;
		        			
		        			if (hasConnection) {
		        				hasConfirmation = audio.isTrackInUse(url);
		        			}
		        			
		        			if (!hasConfirmation) {
		        				audio.cacheService.remove(url, false);
		        				changed = true;
		        			}
		        		}
		        	}
	        	}
	        }
    	}
    	
    	return new Boolean(changed);
	}

	protected final void onCancelled() {
		
	}
	
	protected final void onPostExecute(Object result) {
    	// doInBackground returns a non-null Boolean on both its paths, so this unboxing cannot
    	// fail.
    	boolean changed = ((Boolean)result).booleanValue();
    	
    	// The list refreshes only when something changed and the task was not cancelled.
    	if (!isCancelled() && changed) {
    		BaseAdapter adapter = (BaseAdapter)audio.getListAdapter();

	        if (adapter != null) {
	            adapter.notifyDataSetChanged();
	        }
    	}
	}
	
}
