/*
 * Reconciles the player's playlist with the cache service on a background thread, then redraws the
 * list if any entry changed. For each item with a cache entry, it clears the cached flag when
 * offline or when the player judges the cached file invalid. When the playback service is also
 * present, it queues downloads on wifi and sets entry states to match what the service is doing;
 * without it, only the cached-flag check runs. Both loops stop early once the task is cancelled.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

final class CacheSyncTask2 extends AsyncTask {
  /**
   * Must be assigned before the task runs, since doInBackground dereferences it at once.
   */
  Audio154713 player;

  @Override
  protected final Object doInBackground(Object ... dummy) {
    boolean updated = false;
    if (this.player.playlist != null && this.player.cacheService != null) {
      boolean online = ConnectivityChecker.isOnline();
      boolean wifi = ConnectivityChecker.isWifi();
      if (this.player.audioService != null) {
	// active holds only when the service plays this same playlist; otherwise state is an empty
	// item, so no entry counts as current.
	boolean active = this.player.playlist.isSameAs(this.player.audioService.getPlaylist());
	AudioItem state = active ? this.player.audioService.getCurrentItem() : AudioItem.empty();
	int i = 0;
	for (int n = this.player.playlist.size(); i < n && !this.isCancelled(); ++i) {
	  AudioItem item = this.player.playlist.get(i);
	  if (item != null) {
	    String key = item.getPath();
	    boolean same = item.isSameAs(state);
	    if (this.player.cacheService.contains(key)) {
	      CacheItem cacheItem = this.player.cacheService.get(key);
	      // drop cache entries whose file is no longer usable
	      if (cacheItem.isCached() && (!online || !this.player
		  .isCachedFileValid(key))) {
		updated = true;
		this.player.cacheService.setCached(key, false);
	      }

	      CacheStatus cs = cacheItem.getState();
	      // Off wifi, a queued entry falls to the else branch, matches neither playing nor
	      // streaming, and is left as it is.
	      if (wifi && cs == CacheStatus.QUEUED) {
		if (item.isRemote() && !cacheItem.isComplete()) {
		  this.player.cacheService.download(item.getPath(), false, false);
		}
	      } else if (cs == CacheStatus.PLAYING || cs == CacheStatus.STREAMING) {
		// An entry still marked playing or streaming that is no longer the service's current item
		// is reset to stopped.
		if (!active || !same) {
		  updated = true;
		  this.player.cacheService.setState(key, CacheStatus.STOPPED);
		}
	      }
	    }

	    // Streaming takes precedence over playing, and paused applies only when not playing; any
	    // other service state leaves the current entry unchanged.
	    if (active && same) {
	      if (this.player.audioService.isPlaying()) {
		if (this.player.audioService.isStreaming()) {
		  updated = true;
		  this.player.cacheService.setState(key, CacheStatus.STREAMING);
		} else {
		  updated = true;
		  this.player.cacheService.setState(key, CacheStatus.PLAYING);
		}
	      } else if (this.player.audioService.isPaused()) {
		updated = true;
		this.player.cacheService.setState(key, CacheStatus.PAUSED);
	      }
	    }
	  }
	}
      } else {
	int i = 0;
	for (int n = this.player.playlist.size(); i < n && !this.isCancelled(); ++i) {
	  AudioItem item = this.player.playlist.get(i);
	  if (item != null) {
	    String key = item.getPath();
	    if (this.player.cacheService.contains(key)) {
	      CacheItem cacheItem = this.player.cacheService.get(key);
	      if (cacheItem.isCached() && (!online || !this.player
		  .isCachedFileValid(key))) {
		updated = true;
		this.player.cacheService.setCached(key, false);
	      }
	    }
	  }
	}
      }
    } else if (this.player.playlist != null) {
      AudioCacheService service = this.player.cacheService;
    }

    Boolean flag = updated;
    return flag;
  }

  @Override
  protected final void onPostExecute(Object updated) {
    // The list is redrawn only if the task was not cancelled and at least one entry changed; the
    // adapter must be a BaseAdapter.
    boolean c = (Boolean) updated;
    if (!this.isCancelled() && c) {
      ListAdapter adapter = this.player.getListAdapter();
      if (adapter != null) {
	((BaseAdapter) adapter).notifyDataSetChanged();
      }
    }
  }

  @Override
  protected final void onCancelled() {}
}
