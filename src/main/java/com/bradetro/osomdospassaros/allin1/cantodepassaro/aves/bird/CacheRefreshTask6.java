/*
 * Brings the cache entries for the activity's playlist into line with connectivity and playback on
 * a background thread. Cached entries are unmarked when offline or when isTrackInUse rejects their
 * media id. With an audio service bound, stale PLAYING or STREAMING states are stopped and the
 * current item's state is written. The boolean result tells onPostExecute whether any entry
 * changed.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTask6 extends AsyncTask {
	Audio154702 activity;

	@Override
	protected final Object doInBackground(Object[] params) {
		boolean cacheStatusSet = false;
		boolean isOnline = false;
		boolean preferCache = false;

		// Without a playlist or cache service there is nothing to reconcile, so the result is
		// false and the list is not redrawn.
		if ((this.activity.playlist == null) || (this.activity.cacheService == null))
			return new Boolean(cacheStatusSet);
		isOnline = ConnectivityChecker.isOnline();
		preferCache = ConnectivityChecker.canDownload();
		int count;
		if (this.activity.audioService != null) {
			boolean isCurPlaylist = this.activity.playlist.isSameAs(this.activity.audioService.getPlaylist());
			// When the service holds a different playlist, AudioItem.empty() becomes the current
			// item. isCurItem only counts below when isCurPlaylist is also true.
			AudioItem curItem = isCurPlaylist ? this.activity.audioService.getCurrentItem() : AudioItem.empty();
			count = this.activity.playlist.size();
			for (int i = 0; i < count; i++) {
				// Cancellation is checked once per item, so a cancelled task stops part way and
				// returns what it has set so far.
				if (isCancelled())
					break;
				AudioItem item = this.activity.playlist.getItem(i);
				if (item == null)
					continue;
				String mediaId = item.getPath();
				boolean isCurItem = item.isSameAs(curItem);
				if (this.activity.cacheService.contains(mediaId)) {
					CacheItem cItem = this.activity.cacheService.getItem(mediaId);
					// A cached entry is unmarked when offline or when isTrackInUse rejects its
					// media id.
					if ((cItem.isCached()) && ((!isOnline) || (!this.activity.isTrackInUse(mediaId)))) {
						this.activity.cacheService.setCached(mediaId, false);
						cacheStatusSet = true;
					}
					CacheStatus state = cItem.getState();
					// A QUEUED remote item starts caching only when canDownload allows it. A
					// QUEUED state never reaches the stop branch.
					if ((preferCache) && (state == CacheStatus.QUEUED)) {
						if (item.isRemote()) {
							this.activity.cacheService.startCaching(item.getPath(), false, false);
						}
					} else if ((state == CacheStatus.PLAYING) || (state == CacheStatus.STREAMING))
						if ((!isCurPlaylist) || (!isCurItem)) {
							this.activity.cacheService.setState(mediaId, CacheStatus.STOPPED);
							cacheStatusSet = true;
						}
				}
				// This runs whether or not the item was in the cache. A player that is neither
				// playing nor paused writes nothing here.
				if ((isCurPlaylist) && (isCurItem))
					if (this.activity.audioService.isPlaying()) {
						if (this.activity.audioService.isStreaming()) {
							this.activity.cacheService.setState(mediaId, CacheStatus.STREAMING);
							cacheStatusSet = true;
						} else {
							this.activity.cacheService.setState(mediaId, CacheStatus.PLAYING);
							cacheStatusSet = true;
						}
					} else if (this.activity.audioService.isPaused()) {
						this.activity.cacheService.setState(mediaId, CacheStatus.PAUSED);
						cacheStatusSet = true;
					}
			}
		} else {
			// With no audio service bound, only the cached flag is reconciled and playback states
			// are left as they are.
			count = this.activity.playlist.size();
			for (int i = 0; i < count; i++) {
				if (isCancelled())
					break;
				AudioItem item = this.activity.playlist.getItem(i);
				if (item == null)
					continue;
				String mediaId = item.getPath();
				if (this.activity.cacheService.contains(mediaId)) {
					CacheItem cItem = this.activity.cacheService.getItem(mediaId);
					if ((cItem.isCached()) && ((!isOnline) || (!this.activity.isTrackInUse(mediaId)))) {
						this.activity.cacheService.setCached(mediaId, false);
						cacheStatusSet = true;
					}
				}
			}
		}
		return new Boolean(cacheStatusSet);
	}

	@Override
	protected final void onCancelled() {
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean refresh = (Boolean)result;
		if ((this.isCancelled()) || (!refresh.booleanValue()))
			return;
		BaseAdapter adapter = (BaseAdapter)this.activity.getListAdapter();
		if (adapter == null)
			return;
		adapter.notifyDataSetChanged();
	}
}
