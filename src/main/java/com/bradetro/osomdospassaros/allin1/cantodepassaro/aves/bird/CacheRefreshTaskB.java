/*
 * Runs over the playlist of an Audio158740 screen off the main thread. It clears cached flags on
 * entries the cache holds and, when the audio service is bound, resets stale PLAYING or STREAMING
 * states and copies the live play state onto the current track. The Boolean it returns says
 * whether anything changed, and onPostExecute, back on the main thread, redraws the list adapter
 * only when it did.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * Reconciles cache flags and play states with the audio service and reports whether the list needs
 * redrawing.
 */
final class CacheRefreshTaskB extends AsyncTask {
	/**
	 * Must be set before execute, since doInBackground reads the playlist and services through it
	 * at once.
	 */
	Audio158740 activity;
	
	@Override
	protected Object doInBackground(Object... params) {
		boolean dirty = false;
		
		// Without a playlist or cache service nothing is checked and false is returned.
		if (activity.playlist != null && activity.cacheService != null) {
			boolean wifi, mobile;
			// The network type is read once per run, so a change during the loop counts only on
			// the next run.
			wifi   = ConnectivityChecker.isWifi();
			mobile = ConnectivityChecker.isMobile();
			
			if (activity.audioService != null) {
				// Playback state is only mirrored when the service plays one of this activity's
				// playlist.
				boolean servicePlaylist = (activity.playlist.isSameAs(activity.audioService.getPlaylist()));
				// An empty item stands in when the service playlist is foreign, so sameTrack stays
				// false.
				AudioItem serviceTrack  = (servicePlaylist ? activity.audioService.getCurrentItem() : AudioItem.empty());
				
				for (int i = 0, n = activity.playlist.size(); i < n; i++) {
					// Cancellation is checked once per track; earlier changes stay applied.
					if (isCancelled()) {
						break;
					}
					
					AudioItem ci = activity.playlist.getItem(i);
					if (ci != null) {
						String key = ci.getPath();
						// Compared once per track; against the empty item it is false for every
						// track.
						boolean sameTrack = ci.isSameAs(serviceTrack);
						
						if (activity.cacheService.contains(key)) {
							CacheItem item = activity.cacheService.getItem(key);
							
							// On wifi, items marked as on mobile keep their cached flag; every
							// other cached item is cleared.
							if (item.isCached() && !(wifi && activity.isOnMobile(key))) {
								activity.cacheService.setCached(key, false);
								dirty = true;
							}
							
							CacheStatus state = item.getState();
							
							// On a mobile network a queued local track without a complete copy has
							// its cached flag cleared; neither its status nor dirty changes.
							if (mobile && state == CacheStatus.QUEUED) {
								if (! ci.isRemote() && ! item.isAvailable()) {
									activity.cacheService.setCached(ci.getPath(), false);
								}
							} else if (state == CacheStatus.PLAYING || state == CacheStatus.STREAMING) {
								// Only the track the service is on may keep a live state; any
								// other is set to STOPPED.
								if (! servicePlaylist || ! sameTrack) {
									activity.cacheService.setState(key, CacheStatus.STOPPED);
									dirty = true;
								}
							}
						}
						
						// Runs after the stop check, so the current track ends in its live state
						// even if just stopped.
						if (servicePlaylist && sameTrack) {
							// If the service is neither playing nor paused, the current track
							// keeps whatever state it had.
							if (activity.audioService.isPlaying()) {
								if (activity.audioService.isStreaming()) {
									activity.cacheService.setState(key, CacheStatus.STREAMING);
									dirty = true;
								} else {
									activity.cacheService.setState(key, CacheStatus.PLAYING);
									dirty = true;
								}
							} else if (activity.audioService.isPaused()) {
								activity.cacheService.setState(key, CacheStatus.PAUSED);
								dirty = true;
							}
						}
					}
				}
			} else {
				// Without the audio service only cached flags are checked, and play states are
				// left untouched.
				for (int i = 0, n = activity.playlist.size(); i < n; i++) {
					if (isCancelled()) {
						break;
					}
					AudioItem ci = activity.playlist.getItem(i);
					if (ci != null) {
						String key = ci.getPath();
						
						if (activity.cacheService.contains(key)) {
							CacheItem item = activity.cacheService.getItem(key);
							if (item.isCached() && !(wifi && activity.isOnMobile(key))) {
								activity.cacheService.setCached(key, false);
								dirty = true;
							}
						}
					}
				}
			}
		}
		// Boxed because AsyncTask here is raw and returns Object.
		return new Boolean(dirty);
	}
	
	@Override
	protected void onCancelled() {
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// A cancelled task never refreshes the list, even if it changed cache state.
		if (! isCancelled()) {
			boolean dirty = (Boolean)result;
			if (dirty) {
				// With no adapter set, nothing is redrawn.
				BaseAdapter listAdapter = (BaseAdapter)activity.getListAdapter();
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
