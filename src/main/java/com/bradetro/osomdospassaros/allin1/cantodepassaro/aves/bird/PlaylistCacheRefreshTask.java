/*
 * Background pass over an Audio154698 player's playlist that brings each track's cache entry in
 * line with connectivity and playback, returning whether anything changed so that onPostExecute
 * can redraw the list on the UI thread. The player field must be set before execute, because
 * doInBackground reads it without a null check.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * Cache data refresh task targeted to Audio154698.
 */
final class PlaylistCacheRefreshTask extends AsyncTask
{

	// @formatter:off
	
    Audio154698 player;

    
    @Override
    protected final void onCancelled() {
    	return;
    }

    @Override
    protected final Object doInBackground(final Object[] array)
    {
    	boolean notifyPlaylistChange = false;
    	
    	// With no playlist or no cache service nothing is touched and false is returned, so the
    	// list is not redrawn.
    	if (player.playlist != null && player.cacheService != null)
    	{
    		// Connectivity is read once per run, so a change during the loop is only seen on the
    		// next run.
    		final boolean hasInternetAccess = ConnectivityChecker.hasInternetAccess();
            final boolean wifiModeOnly = ConnectivityChecker.isWifiModeOnly();
    		
    		if (player.audioService != null)
    		{
    			// In playlist ?
    			final boolean playlistHasIt = player.playlist.isSameAs(player.audioService.getPlaylist());
    			final AudioItem current = playlistHasIt ? player.audioService.getCurrentItem() : AudioItem.empty();
    			
    			final int numItems = player.playlist.size();
	    	
	    		for (int i = 0; i < numItems; i++)
	    		{
	    			// Cancellation is checked before each item; changes already made are kept.
	    			if (isCancelled()) {
	            		break;
	            	}

	    			final AudioItem item = player.playlist.get(i);
	    			
	    			if (item == null) {
	            		continue;
	            	}

	    			final String filePath = item.getPath();
	    			final boolean isCurrent = item.isSameItem(current);
	    			
	    			if (player.cacheService.contains(filePath))
	    			{
	            		final CacheItem iCacheItem = player.cacheService.get(filePath);

	            		if (iCacheItem.isCached())
	            		{
	            			// File is cached

	            			// Expired?
	            			final boolean data_expired = !hasInternetAccess || !player.isTrackInUse(filePath);

	            			if (data_expired)
	            			{
	            				player.cacheService.setCached(filePath, false);
	            				notifyPlaylistChange = true;
	            			}
	            		}

	            		final CacheStatus iState = iCacheItem.getState();

	            		// Only in Wi-Fi-only mode does a queued remote item that is not yet cached
	            		// get a download request, and a queued entry in that mode skips the
	            		// stale-state check below.
	            		if (wifiModeOnly && iState == CacheStatus.QUEUED)
	            		{
	            			if (item.isRemote())
	            			{
	            				// Okay, we should download this!
	            				if (!iCacheItem.isCached())
	            				{
	            					// Kick file download
	            					player.cacheService.requestDownload(item.getPath(), false, false);
	            				}
	            			}
	            			
	            		} else {

		            		// A row still marked playing or streaming is set to stopped unless it
		            		// is the service's current item in this same playlist.
		            		if (iState == CacheStatus.PLAYING || iState == CacheStatus.STREAMING)
		            		{
		            			if (!playlistHasIt || !isCurrent)
		            			{
		            				player.cacheService.setState(filePath, CacheStatus.STOPPED);
		            				notifyPlaylistChange = true;
		            			}
		            		}
	            		}
	            	}
	    			
	            	// Runs even when the cache has no entry for the path: a playing service sets
	            	// streaming or playing, a paused one sets paused, and otherwise the state is
	            	// left as it is.
	            	if (playlistHasIt && isCurrent)
	            	{
	            		if (player.audioService.isPlaying())
	            		{
	            			if (player.audioService.isStreaming())
	            			{
	            				player.cacheService.setState(filePath, CacheStatus.STREAMING);
	            				notifyPlaylistChange = true;
	            			}
	            			else
	            			{
	            				player.cacheService.setState(filePath, CacheStatus.PLAYING);
	            				notifyPlaylistChange = true;
	            			}
	            		}
	            		
	            		else if (player.audioService.isPaused())
	            		{
	            			player.cacheService.setState(filePath, CacheStatus.PAUSED);
	            			notifyPlaylistChange = true;
	            		}
	            	}
	    		}
    		}
    		else
    		{
    			// With no audio service bound nothing can be current, so only the expiry check
    			// runs.
    			final int numItems = player.playlist.size();
    	    	
        		for (int i = 0; i < numItems; i++)
        		{
        			if (isCancelled()) {
                		break;
                	}
        			
        			final AudioItem item = player.playlist.get(i);

	    			if (item == null) {
	            		continue;
	            	}

	    			final String filePath = item.getPath();

        			if (player.cacheService.contains(filePath))
        			{
        				final CacheItem iCacheItem = player.cacheService.get(filePath);
    					
		            	// File complete and expired?
		            	if (iCacheItem.isCached())
		            	{
		            		final boolean data_expired = !hasInternetAccess || !player.isTrackInUse(filePath);
			            	
		            		if (data_expired)
		            		{
		            			player.cacheService.setCached(filePath, false);
		            			notifyPlaylistChange = true;
		            		}
		            	}
					}
		    	}
    		}
    	}
    	
    	// Boxed because the raw AsyncTask returns Object.
    	return new Boolean(notifyPlaylistChange);
    }
    
    @Override
    protected final void onPostExecute(final Object notifyPlaylistChange)
    {
    	// A cancelled run or an unchanged playlist skips the redraw, and a null adapter is also
    	// skipped.
    	if (!isCancelled() && ((Boolean)notifyPlaylistChange).booleanValue())
        {	
        	final BaseAdapter baseAdapter = (BaseAdapter)player.getListAdapter();
        	
        	if (baseAdapter != null) {
        		baseAdapter.notifyDataSetChanged();
        	}
        }
    }
	
	// @formatter:on
}
