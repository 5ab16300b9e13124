package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * Same reconciliation as CacheStatusTask, for the activity Audio154704.
 */
final class CacheStatusTaskAlt extends AsyncTask {

	Audio154704 activity;
	
	@Override
	protected final Object doInBackground(Object[] params)
	{
		boolean refresh = false;
		
		// Without both a playlist and a cache service the task reports no change.
		if ((this.activity.playlist != null) && (this.activity.cacheService != null))
		{
			boolean ifWiFi = ConnectivityChecker.isWifiConnected();
			boolean useWiFi = ConnectivityChecker.isCachingAllowed();
			
			if (this.activity.audioService != null)
			{
				AudioItem currentItem = null;

				boolean isPlayingPlaylist = this.activity.playlist.isSameAs(this.activity.audioService.getPlaylist());
				
				// only get the list item when playing from the same list being shown
				if (isPlayingPlaylist)
				{
					currentItem = this.activity.audioService.getCurrentItem();
				}
				else
				{
					// flag to indicate we are not playing from the same list
					currentItem = AudioItem.empty();
				}
				
				int count = this.activity.playlist.size();

				// Cancellation is checked per item; changes already made are kept.
				for (int i = 0; (i < count) && !this.isCancelled(); i++)
				{
					AudioItem item = this.activity.playlist.getItem(i);
					
					if (item != null)
					{
						String key = item.getPath();
						boolean isCurrentItem = item.isSameAs(currentItem);
						
						boolean isCached = this.activity.cacheService.contains(key);
						
						// check for cache/network settings
						if (isCached)
						{
							CacheItem cacheItem = this.activity.cacheService.getItem(key);

							if (cacheItem.isRemovable())
							{
								// Off wifi every removable entry is dropped.
								boolean playing = ifWiFi ? Audio154704.isItemProtected(this.activity, key) : false;

								// remove from cache unless on wifi and the item is protected
								if (!playing)
								{
									this.activity.cacheService.setCached(key, false);
									
									refresh = true;
								}	
							}
							
							CacheStatus state = cacheItem.getState();
							
							// start queued caching when allowed
							if (useWiFi && (state == CacheStatus.QUEUED))
							{
								// resume caching when the item is not fully downloaded
								if (item.isRemote() && !cacheItem.isComplete())
								{
									this.activity.cacheService.startCaching(item.getPath(), false, false);
								}
							}
							// items shown as playing that are not the current item of this list get stopped
							else if (((state == CacheStatus.PLAYING) || (state == CacheStatus.STREAMING)) && (!isPlayingPlaylist || !isCurrentItem))
							{
								this.activity.cacheService.setState(key, CacheStatus.STOPPED);

								refresh = true;
							}
						}
						// are we playing from same list?
						if (isPlayingPlaylist)
						{
							if (isCurrentItem)
							{
								if (this.activity.audioService.isPlaying())
								{
									if (this.activity.audioService.isStreaming())
									{
										this.activity.cacheService.setState(key, CacheStatus.STREAMING);
										
										refresh = true;
									}
									else
									{
										this.activity.cacheService.setState(key, CacheStatus.PLAYING);
										
										refresh = true;
									}
								}
								else if (this.activity.audioService.isPaused())
								{
									this.activity.cacheService.setState(key, CacheStatus.PAUSED);
									
									refresh = true;
								}
							}
						}
					}
				}
			}
			else
			{
				// Without an audio service only removal runs.
				int count = this.activity.playlist.size();

				for (int i = 0; (i < count) && !this.isCancelled(); i++)
				{
					AudioItem item = this.activity.playlist.getItem(i);
					
					if (item != null)
					{
						String key = item.getPath();
						
						boolean isCached = this.activity.cacheService.contains(key);
						
						// check for cache/network settings
						if (isCached)
						{
							CacheItem cacheItem = this.activity.cacheService.getItem(key);

							if (cacheItem.isRemovable())
							{
								boolean playing = ifWiFi ? Audio154704.isItemProtected(this.activity, key) : false;

								// remove from cache unless on wifi and the item is protected
								if (!playing)
								{
									this.activity.cacheService.setCached(key, false);
									
									refresh = true;
								}	
							}
						}
					}
				}
			}
		}
		else if (this.activity.playlist != null)
		{
			AudioCacheService service = this.activity.cacheService;
		}
		
		return new Boolean(refresh);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		Boolean refresh = (Boolean) result;
		
		// A cancelled task never touches the adapter.
		if (!this.isCancelled() && refresh)
		{
			BaseAdapter adapter = (BaseAdapter) activity.getListAdapter();
			
			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected final void onCancelled()
	{
	}

}
