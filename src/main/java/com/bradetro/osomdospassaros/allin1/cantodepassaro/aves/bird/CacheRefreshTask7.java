/*
 * Walks the host's playlist off the UI thread and brings each item's entry in the cache service up
 * to date. A cached item loses its cached flag when the device is offline or getMD5Task4 fails for
 * its path. When the player service exists, queued remote items start downloading if downloads are
 * allowed, stale PLAYING or STREAMING marks are reset to STOPPED, and the player's current item
 * gets STREAMING, PLAYING or PAUSED. doInBackground returns a Boolean saying whether anything
 * changed, and onPostExecute then refreshes the list adapter on the UI thread.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * Background task that refreshes the cache states of the playlist items.
 *
 */
final class CacheRefreshTask7 extends AsyncTask<Object, Object, Object> {
   
   /**
    * Not set by any constructor, so it must be assigned before execute; doInBackground
    * dereferences it at once.
    */
   Audio154706 host;
   
   @Override
   protected final Object doInBackground(Object[] arr) {
      boolean refreshPlaylist = false;
      
      // With no playlist or no cache service the result is false, and onPostExecute leaves the
      // list alone.
      if (host.playlist == null || host.cacheService == null) {
         return new Boolean(refreshPlaylist);
      }
      
      // Connectivity is read once, so every item in this pass is judged against the same snapshot.
      boolean isConnected = ConnectivityChecker.isConnected();
      boolean download = ConnectivityChecker.canDownload();
   
      /* Player is active so update current item */
      if (host.audioService != null) {
         
         Playlist currentPlaylist = host.audioService.getPlaylist();
         // When the host shows a different playlist from the player, currentItem is a placeholder
         // from AudioItem.empty(), and the checks below also test canUseCache, so no item of this
         // list is treated as the current one.
         boolean canUseCache = host.playlist.isSameAs(currentPlaylist);
         AudioItem currentItem = (canUseCache) ? host.audioService.getCurrentItem() : AudioItem.empty();
         
         int len = host.playlist.size();
         
         // Cancelling stops the loop between items; AsyncTask then calls onCancelled rather than
         // onPostExecute, so a partial result is never applied.
         for (int i = 0, count = len; i < count && !isCancelled(); i++) {
            AudioItem item = host.playlist.get(i);
            
            if (item != null) {
               String source = item.getPath();
               boolean currentlyPlaying = item.isSameAs(currentItem);
               
               /* Check for item in cache */
               if (host.cacheService.contains(source)) {  
                  CacheItem cacheItem = host.cacheService.getItem(source);

                  if (cacheItem.isCached()) {
                     // Short-circuit order means getMD5Task4 is not called at all while offline.
                     if (!isConnected || !host.getMD5Task4(source)) {
                        host.cacheService.setCached(source, false);
                        refreshPlaylist = true;
                     }
                  }
                  
                  CacheStatus state = cacheItem.getState();
                  
                  // The download and stop branches exclude each other: a QUEUED item with
                  // downloads allowed never reaches the else-if, and a QUEUED item with downloads
                  // blocked falls through without matching it.
                  if (download && state == CacheStatus.QUEUED) {
                     if (item.isRemote() && !cacheItem.isComplete()) {
                        host.cacheService.startDownload(item.getPath(), false, false);
                     }
                  }
                  /* Items marked as playing that are not the current item are stopped */
                  else if (state == CacheStatus.PLAYING || state == CacheStatus.STREAMING) {  
                     // For example, if item 2 is still marked PLAYING but the player's current
                     // item is item 5, item 2 is set to STOPPED.
                     if (!canUseCache || !currentlyPlaying) {
                        host.cacheService.setState(source, CacheStatus.STOPPED);
                        refreshPlaylist = true;
                     }
                  }
               }
               
               // This runs even when the cache service had no entry for the path, and while the
               // player plays or is paused refreshPlaylist is set on every pass, so the list is
               // redrawn each run.
               if (canUseCache && currentlyPlaying) {
                  if (host.audioService.isPlaying()) {
                     
                     if (host.audioService.isStreaming()) {
                        host.cacheService.setState(source, CacheStatus.STREAMING);
                        refreshPlaylist = true;
                     }
                     else  {
                        host.cacheService.setState(source, CacheStatus.PLAYING);
                        refreshPlaylist = true;
                     }
                  }
                  else if (host.audioService.isPaused()) {
                     host.cacheService.setState(source, CacheStatus.PAUSED);
                     refreshPlaylist = true;
                  }
                }
            }
         }
      }
      /* Player is inactive don't check current item */
      else {
         // Without a player only the cached-flag check is made; no states or downloads are
         // touched.
         int len = host.playlist.size();
         
         for (int i = 0, count = len; i < count && !isCancelled(); i++) {
            AudioItem item = host.playlist.get(i);
           
            if (item != null) {
               String source = item.getPath();
               
               /* Check for item in cache */
               if (host.cacheService.contains(source)) {
                  CacheItem cacheItem = host.cacheService.getItem(source);
                  
                  if (cacheItem.isCached()) {
                     if (!isConnected || !host.getMD5Task4(source)) {
                        host.cacheService.setCached(source, false);
                        refreshPlaylist = true;
                     }
                  }
               }
            }
         }
      }
      
      return new Boolean(refreshPlaylist);
   }
   
   @Override
   protected final void onCancelled() {
   }
   
   @Override
   protected final void onPostExecute(final Object arg) {
      Boolean refreshPlaylist = (Boolean)arg;
      
      // The Boolean from doInBackground is unboxed here; it is never null because both return
      // paths build one.
      if (!isCancelled() && refreshPlaylist) {
         // getListAdapter must return a BaseAdapter, or the cast throws.
         BaseAdapter adapter = (BaseAdapter)host.getListAdapter();
         if (adapter != null) adapter.notifyDataSetChanged();
      }
   }
}
