/*
 * Reconciles the activity's playlist with the audio cache on a background thread, then refreshes
 * the list on the UI thread if anything changed. doInBackground walks each playlist item. It
 * removes cached copies unless the device is online and the track is still in use. On metered
 * networks it cancels queued downloads of items whose parent is not top level. It also sets cache
 * states to match what the player service is doing. It returns whether any change was made, and
 * onPostExecute uses that flag to call notifyDataSetChanged. The task reads and writes the
 * activity's playlist, cacheService and audioService fields directly.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * The raw AsyncTask type makes params and result plain Objects; the result is always a Boolean.
 */
final class CacheRefreshTask2 extends AsyncTask {
    CacheRefreshTask2() {
        this.activity = null;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Without a playlist or a cache service there is nothing to reconcile, so the task reports
        // no change.
        if (null == this.activity.playlist || null == this.activity.cacheService) {
            return new Boolean(false);
        } else {
            boolean needUpdate = false;
            final boolean isOnline = ConnectivityChecker.isOnline();
            final boolean isMetered = ConnectivityChecker.isMetered();

            if (null != this.activity.audioService) {
                // isPlaying here means the service holds this same playlist, not that audio is
                // sounding. When it does not, currentItem is the empty item, so no track matches
                // as current.
                final boolean isPlaying = this.activity.playlist.isSameAs(this.activity.audioService.getPlaylist());
                final AudioItem currentItem = (isPlaying ? this.activity.audioService.getCurrentItem() : AudioItem.empty());

                // Update items in the play list.
                int trackCount = this.activity.playlist.size();
                for (int i = 0; i < trackCount; ++i) {
                    // On cancel the loop stops early and returns the changes made so far.
                    // AsyncTask then routes the result to onCancelled instead of onPostExecute,
                    // and onCancelled does nothing here.
                    if (isCancelled()) {
                        return new Boolean(needUpdate);
                    }
                    final AudioItem item = this.activity.playlist.getItem(i);
                    if (null != item) {
                        final String path = item.getPath();
                        final boolean isCurrent = item.isSameAs(currentItem);

                        // Check if track is in cache.
                        if (this.activity.cacheService.contains(path)) {
                            final CacheItem current = this.activity.cacheService.getItem(path);

                            // Remove the cached copy when offline or when it is no longer valid.
                            boolean isCached = current.isCached();
                            if (isCached) {
                                // A cached copy survives only when online and still in use by the
                                // activity. For example, while offline every cached item in the
                                // playlist is removed and needUpdate becomes true.
                                boolean isValidCache = isOnline && this.activity.isTrackInUse(path);
                                if (!isValidCache) {
                                    this.activity.cacheService.removeItem(path, false);
                                    needUpdate = true;
                                }
                            }

                            CacheStatus state = current.getState();
                            // Cancelling a queued download does not set needUpdate, so that change
                            // alone does not refresh the list.
                            if (isMetered && state == CacheStatus.QUEUED) {
                                // On a metered network, drop queued items that are not in a top level playlist.
                                if (item.hasParent() && !item.getParent().isTopLevel()) {
                                    this.activity.cacheService.cancelDownload(item.getPath());
                                }
                            } else if (state == CacheStatus.PLAYING || state == CacheStatus.STREAMING) {
                                // Items that are no longer playing are marked as stopped.
                                if (!isPlaying || !isCurrent) {
                                    this.activity.cacheService.setState(path, CacheStatus.STOPPED);
                                    needUpdate = true;
                                }
                            }
                        }

                        // This check runs whether or not the path is in the cache. Streaming is
                        // tested before plain playing. A service that is neither playing nor
                        // paused leaves the state as set above.
                        if (isPlaying && isCurrent) {
                            // Show the current item as streaming, playing or paused.
                            if (this.activity.audioService.isPlaying()) {
                                if (this.activity.audioService.isStreaming()) {
                                    this.activity.cacheService.setState(path, CacheStatus.STREAMING);
                                    needUpdate = true;
                                } else {
                                    this.activity.cacheService.setState(path, CacheStatus.PLAYING);
                                    needUpdate = true;
                                }
                            } else if (this.activity.audioService.isPaused()) {
                                this.activity.cacheService.setState(path, CacheStatus.PAUSED);
                                needUpdate = true;
                            }
                        }
                    }
                }
            } else {
                // Without a player service, only the cached items are checked.

                // Update items in the play list.
                int playlistCount = this.activity.playlist.size();
                // This mirrors the removal pass of the first branch, with the same cancel check.
                // Queued, playing and streaming states are left untouched here.
                for (int i = 0; i < playlistCount; ++i) {
                    if (isCancelled()) {
                        return new Boolean(needUpdate);
                    }
                    final AudioItem item = this.activity.playlist.getItem(i);
                    if (null != item) {
                        final String path = item.getPath();
                        // Check if track is in cache.
                        if (this.activity.cacheService.contains(path)) {
                            final CacheItem current = this.activity.cacheService.getItem(path);

                            // Remove the cached copy when offline or when it is no longer valid.
                            boolean isCached = current.isCached();
                            if (isCached) {
                                boolean isValidCache = isOnline && this.activity.isTrackInUse(path);
                                if (!isValidCache) {
                                    this.activity.cacheService.removeItem(path, false);
                                    needUpdate = true;
                                }
                            }
                        }
                    }
                }
            }
            return new Boolean(needUpdate);
        }
    }

    // Note: This is run on the UI thread.
    @Override
    protected void onPostExecute(Object result) {
        Boolean needUpdate = (Boolean)result;
        // Only a true result triggers a refresh. The adapter is cast to BaseAdapter because
        // notifyDataSetChanged is declared there.
        if (!isCancelled() && needUpdate) {
            BaseAdapter adapter = (BaseAdapter)this.activity.getListAdapter();
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    // Note: This is run on the UI thread.
    @Override
    protected void onCancelled() {
    }

    /**
     * The task reads this activity's fields from the worker thread and its list adapter from the
     * UI thread.
     */
    Audio154689 activity;
}
