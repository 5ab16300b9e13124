/*
 * Background pass for an Audio154697 owner. It walks the owner's playlist and marks cached files
 * uncached when offline or no longer in use. In Wi-Fi-only mode it starts downloads of queued
 * remote items, and it corrects playing, streaming and paused marks against the audio service. It
 * returns whether the list needs redrawing, which onPostExecute then does on the UI thread. The
 * owner field must be assigned before execute.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * Sync task targeted to Audio154697.
 */
final class PlaylistCacheSyncTask extends AsyncTask
{

	// @formatter:off
	
    Audio154697 owner;

    
    @Override
    protected final void onCancelled() {
    	return;
    }

    @Override
    protected final Object doInBackground(final Object[] aobj) {
    	
    	boolean updateView = false;
    	
    	// A missing playlist or cache service leaves updateView false through the final else
    	// branch.
    	if (owner.playlist != null && owner.cacheService != null)
    	{
    		final boolean hasInternetAccess = ConnectivityChecker.hasInternetAccess();
            final boolean wifiModeOnly = ConnectivityChecker.isWifiModeOnly();
    		
    		if (owner.audioService != null)
    		{
    			// In playlist ?
    			final boolean playlistHasIt = owner.playlist.isSameAs(owner.audioService.getPlaylist());
    			final AudioItem current = playlistHasIt ? owner.audioService.getCurrentItem() : AudioItem.empty();
    			
    			final int numItems = owner.playlist.size();
	    	
	    		for (int i = 0; i < numItems; i++)
	    		{
	    			// Cancellation is checked for each item, and entries already changed stay
	    			// changed.
	    			if (isCancelled()) {
	            		break;
	            	}

	    			final AudioItem item = owner.playlist.get(i);
	    			
	    			if (item == null) {
	            		continue;
	            	}

	    			final String filePath = item.getPath();
	    			final boolean isCurrent = item.isSameItem(current);
	    			
	    			if (owner.cacheService.contains(filePath))
	    			{
	            		final CacheItem cacheItem = owner.cacheService.get(filePath);

	            		if (cacheItem.isCached())
	            		{
	            			// File is cached

	            			// Expired?
	            			final boolean fileExpired = !hasInternetAccess || !owner.isTrackInUse(filePath);

	            			if (fileExpired)
	            			{
	            				owner.cacheService.setCached(filePath, false);
	            				updateView = true;
	            			}
	            		}

	            		final CacheStatus iState = cacheItem.getState();

	            		// The queued case wins: a queued entry in Wi-Fi-only mode is never checked
	            		// for stale playing marks.
	            		if (wifiModeOnly && iState == CacheStatus.QUEUED)
	            		{
	            			if (item.isRemote())
	            			{
	            				// Okay, we should download this!
	            				if (!cacheItem.isCached())
	            				{
	            					// Kick file download
	            					owner.cacheService.requestDownload(item.getPath(), false, false);
	            				}
	            			}

	            		}
	            		else if (iState == CacheStatus.PLAYING || iState == CacheStatus.STREAMING)
	            		{
	            			// For example, a row left as playing after the service moved on to
	            			// another track is set to stopped.
	            			if (!playlistHasIt || !isCurrent)
	            			{
	            				owner.cacheService.setState(filePath, CacheStatus.STOPPED);
	            				updateView = true;
	            			}
	            		}
	            	}
	    			
	            	// Runs whether or not the cache held an entry, so the current row follows the
	            	// service while it plays or is paused; a stopped service leaves the row
	            	// unchanged.
	            	if (playlistHasIt && isCurrent)
	            	{
	            		if (owner.audioService.isPlaying())
	            		{
	            			if (owner.audioService.isStreaming())
	            			{
	            				owner.cacheService.setState(filePath, CacheStatus.STREAMING);
	            				updateView = true;
	            			}
	            			else
	            			{
	            				owner.cacheService.setState(filePath, CacheStatus.PLAYING);
	            				updateView = true;
	            			}
	            		}
	            		else if (owner.audioService.isPaused()) {
	            			
	            			owner.cacheService.setState(filePath, CacheStatus.PAUSED);
	            			updateView = true;
	            		}
	            	}
	    		}
    		}
    		else
    		{
    			// With no audio service, only expiry is handled.
    			final int numItems = owner.playlist.size();
    	    	
        		for (int i = 0; i < numItems; i++)
        		{
        			if (isCancelled()) {
                		break;
                	}
        			
        			final AudioItem item = owner.playlist.get(i);

	    			if (item == null) {
	            		continue;
	            	}

	    			final String filePath = item.getPath();

        			if (owner.cacheService.contains(filePath))
        			{
        				final CacheItem iCacheItem = owner.cacheService.get(filePath);
    					
		            	// File complete and expired?
		            	if (iCacheItem.isCached())
		            	{
		            		final boolean isExpired = !hasInternetAccess || !owner.isTrackInUse(filePath);
			            	
		            		if (isExpired)
		            		{
		            			owner.cacheService.setCached(filePath, false);
		            			updateView = true;
		            		}
		            	}
					}
		    	}
    		}
    	}
    	else {
    		updateView = false; // nop
    	}
    	
    	return new Boolean(updateView);
    }
    
    @Override
    protected final void onPostExecute(final Object updateView)
    {
    	// The argument is the Boolean from doInBackground, and the list is redrawn only if the
    	// task was not cancelled and something changed.
    	if (!isCancelled() && ((Boolean)updateView).booleanValue())
        {	
        	final BaseAdapter baseAdapter = (BaseAdapter)owner.getListAdapter();
        	
        	if (baseAdapter != null) {
        		baseAdapter.notifyDataSetChanged();
        	}
        }
    }
}
