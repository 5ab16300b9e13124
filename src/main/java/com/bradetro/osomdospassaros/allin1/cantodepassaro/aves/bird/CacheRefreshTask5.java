/*
 * Background task that walks the activity's playlist and brings each entry's record in the cache
 * service in line with the network and with the playback service. doInBackground returns a Boolean
 * that is true if any record changed; onPostExecute reads it on the UI thread and calls
 * notifyDataSetChanged only when it is true and the task was not cancelled.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTask5 extends AsyncTask {
    /**
     * Activity whose playlist, cacheService and audioService are read; the constructor leaves it
     * null, so the caller assigns it before the task runs.
     */
    Audio154701 activity;

    CacheRefreshTask5() {
    }

    // Syncs the cached state of every playlist entry with the playback service; returns whether anything changed.
    @Override
    protected final Object doInBackground(Object... params) {
        boolean z = false;
        // Without a playlist or cache service, no record is touched and the result is false.
        if (!(activity.playlist == null || activity.cacheService == null)) {
            // Both network checks are taken once per run, so every entry in one pass sees the same
            // answers.
            boolean wifi = ConnectivityChecker.isWifi();
            boolean nonMetered = ConnectivityChecker.canDownload();
            if (activity.audioService != null) {
                // The current track is taken from the service only when the service holds the same
                // playlist; otherwise entries are compared against AudioItem.empty().
                boolean hasPlaylist = activity.playlist.isSameAs(activity.audioService.getPlaylist());
                AudioItem currentTrack = hasPlaylist ? activity.audioService.getCurrentItem() : AudioItem.empty();
                int songCount = activity.playlist.size();
                int i = 0;
                // isCancelled is checked before each entry, so a cancelled task stops partway and
                // returns the changes made so far.
                while (i < songCount && !isCancelled()) {
                    AudioItem track = activity.playlist.get(i);
                    if (track != null) {
                        String id = track.getId();
                        boolean isCurrentTrack = track.isSameAs(currentTrack);
                        if (activity.cacheService.contains(id)) {
                            CacheItem item = activity.cacheService.get(id);
                            if (item.isCached()) {
                                boolean needsReleaseCheck = false;
                                // On Wi-Fi, tracks stored locally keep their cached flag; all
                                // others lose it.
                                if (wifi && activity.isCachedLocally(id)) {
                                    needsReleaseCheck = true;
                                }
                                if (!needsReleaseCheck) {
                                    activity.cacheService.setCached(id, false);
                                    z = true;
                                }
                            }
                            // A QUEUED entry starts a download only on a connection that allows it
                            // and only for a remote track. Example: on a metered link nonMetered
                            // is false, so a QUEUED entry falls to the else-if, which acts only on
                            // PLAYING or STREAMING.
                            CacheStatus state = item.getState();
                            if (nonMetered && state == CacheStatus.QUEUED) {
                                if (track.isRemote()) {
                                    activity.cacheService.download(track.getId(), false, false);
                                }
                            } else if ((state == CacheStatus.PLAYING || state == CacheStatus.STREAMING) && (!hasPlaylist || !isCurrentTrack)) {
                                activity.cacheService.setState(id, CacheStatus.STOPPED);
                                z = true;
                            }
                        }
                        // The current track's state is then set from the service even if it had no
                        // cache record; streaming wins over playing, and a track neither playing
                        // nor paused keeps its state.
                        if (hasPlaylist && isCurrentTrack) {
                            if (activity.audioService.isPlaying()) {
                                if (activity.audioService.isStreaming()) {
                                    activity.cacheService.setState(id, CacheStatus.STREAMING);
                                    z = true;
                                } else {
                                    activity.cacheService.setState(id, CacheStatus.PLAYING);
                                    z = true;
                                }
                            } else if (activity.audioService.isPaused()) {
                                activity.cacheService.setState(id, CacheStatus.PAUSED);
                                z = true;
                            }
                        }
                    }
                    i++;
                }
            } else {
                // Without a bound playback service, only the cached flags are revisited and
                // playback states stay as they are.
                int songCount = activity.playlist.size();
                int i = 0;
                while (i < songCount && !isCancelled()) {
                    AudioItem track = activity.playlist.get(i);
                    if (track != null) {
                        String id = track.getId();
                        if (activity.cacheService.contains(id) && activity.cacheService.get(id).isCached()) {
                            boolean needsReleaseCheck = false;
                            if (wifi && activity.isCachedLocally(id)) {
                                needsReleaseCheck = true;
                            }
                            if (!needsReleaseCheck) {
                                activity.cacheService.setCached(id, false);
                                z = true;
                            }
                        }
                    }
                    i++;
                }
            }
        } else {
            if (activity.playlist != null) {
                AudioCacheService service = activity.cacheService;
            }
        }
        return new Boolean(z);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean hasUpdates = (Boolean) result;
        // A cancelled task skips the refresh even when entries changed.
        if (!isCancelled() && hasUpdates.booleanValue()) {
            BaseAdapter adapter = (BaseAdapter) activity.getListAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected final void onCancelled() {
    }
}
