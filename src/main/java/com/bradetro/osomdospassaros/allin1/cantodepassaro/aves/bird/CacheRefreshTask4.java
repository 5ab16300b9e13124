/*
 * Brings the cache service's entries in line with connectivity and with the playback service's
 * state, walking Audio154700's playlist on a background thread. doInBackground reads and updates
 * activity.playlist, cacheService and audioService, and returns a Boolean that says whether any
 * entry was modified. onPostExecute then tells the list adapter to redraw on the UI thread. With
 * no playlist or no cache service the task changes nothing and returns false.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTask4 extends AsyncTask<Object, Object, Object> {

    /**
     * Must be set before execute, because every callback dereferences it.
     */
    Audio154700 activity;

    @Override
    protected final Object doInBackground(Object... p) {
        boolean change = false;
        if (activity.playlist != null
                && activity.cacheService != null) {
            // Both values are read once, so every item is judged against the same connectivity
            // snapshot.
            boolean conn = ConnectivityChecker.isConnected();
            boolean cache = ConnectivityChecker.canDownload();
            AudioItem track;
            if (activity.audioService != null) {
                // haveData is true when the service holds this screen's playlist. Otherwise track
                // is AudioItem.empty(), and the later haveData checks keep any item from counting
                // as current.
                boolean haveData = activity.playlist
                        .isSameAs(activity.audioService
                                .getPlaylist());
                track = haveData ? activity.audioService
                        .getCurrentItem() : AudioItem
                        .empty();
                int count = activity.playlist.size();
                for (int i = 0; i < count; i++) {
                    // Checked for each item, so cancel() stops the walk between entries; changes
                    // already made stay in place.
                    if (isCancelled()) {
                        break;
                    }
                    AudioItem item = activity.playlist.getItem(i);
                    if (item != null) {
                        String url = item.getPath();
                        boolean current = item.isSameAs(track);
                        if (activity.cacheService.contains(url)) {
                            CacheItem ci = activity.cacheService.get(url);
                            // An entry marked available is set unavailable when offline or when
                            // its URL is unreachable; isReachable is called only when conn is
                            // true.
                            if (ci.isAvailable() && !(conn && activity.isReachable(url))) {
                                activity.cacheService.setAvailable(url, false);
                                change = true;
                            }
                            CacheStatus s = ci.getState();
                            // Caching starts only when downloads are allowed, the entry is QUEUED,
                            // and the item is remote and not yet complete. Otherwise an entry left
                            // PLAYING or STREAMING is set to STOPPED unless it is the service's
                            // current track.
                            if (!(cache && (s == CacheStatus.QUEUED) && item
                                    .isRemote() && !(ci
                                    .isComplete()))) {
                                if ((s == CacheStatus.PLAYING || s == CacheStatus.STREAMING)
                                        && (!haveData || !current)) {
                                    activity.cacheService.setState(url,
                                            CacheStatus.STOPPED);
                                    change = true;
                                }
                            } else {
                                // Starting a cache does not set change, so this alone triggers no
                                // redraw.
                                activity.cacheService.startCaching(item.getPath(), false, false);
                            }
                        }
                        // The current track gets STREAMING or PLAYING while the service plays and
                        // PAUSED when it is paused. This runs even when contains(url) was false.
                        if (haveData && current) {
                            if (activity.audioService.isPlaying()) {
                                if (activity.audioService.isStreaming()) {
                                    activity.cacheService
                                            .setState(url,
                                                    CacheStatus.STREAMING);
                                    change = true;
                                } else {
                                    activity.cacheService
                                            .setState(url,
                                                    CacheStatus.PLAYING);
                                    change = true;
                                }
                            } else if (activity.audioService.isPaused()) {
                                activity.cacheService
                                        .setState(url,
                                                CacheStatus.PAUSED);
                                change = true;
                            }
                        }
                    }
                }
            } else {
                // With no audio service bound, only availability is checked, and playback states
                // stay as they are.
                int count = activity.playlist
                        .size();
                for (int i = 0; i < count; i++) {
                    if (isCancelled()) {
                        break;
                    }
                    AudioItem item = activity.playlist.getItem(i);
                    if (item != null) {
                        String url = item.getPath();
                        if (activity.cacheService.contains(url)) {
                            CacheItem ci = activity.cacheService.get(url);
                            if (ci.isAvailable() && !(conn && activity.isReachable(url))) {
                                activity.cacheService.setAvailable(url, false);
                                change = true;
                            }
                        }
                    }
                }
            }
        }
        return new Boolean(change);
    }

    @Override
    protected void onPostExecute(Object result) {
        Boolean changed = (Boolean) result;
        // No redraw happens if the task was cancelled or if nothing changed.
        if (!isCancelled() && changed) {
            BaseAdapter listAdapter = (BaseAdapter) activity
                    .getListAdapter();
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCancelled() {
    }

}
