/*
 * Runs on a background thread and checks each item of the shared Audio154719 playlist against the
 * cache service. It clears kept flags that no longer apply, starts queued downloads on mobile data
 * and brings play states in line with the bound player service. Back on the UI thread, the adapter
 * is told to redraw only if a cache entry's state or kept flag was changed. The audio field must
 * be set before the task is executed, because both phases read it without a null check.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * Async task that brings the cache state of each list item in line
 * with the network state and the player state, and refreshes the
 * list when anything changed.
 */
final class CacheRefreshTask10 extends AsyncTask {

    /**
     * Must be assigned before execute(); doInBackground and onPostExecute read it unchecked.
     */
    Audio154719 audio;

    protected final Object doInBackground(Object params[]) {
        boolean needsRefresh = false;
        // With no playlist or no cache service, nothing is done and false is returned, so no
        // redraw follows.
        if (audio.playlist != null && audio.cacheService != null) {
            boolean netWifi = ConnectivityChecker.isWifiConnected();
            boolean netMobile = ConnectivityChecker.isMobile();
            boolean hasActiveTrack = audio.audioService != null;
            // With a bound player service, both kept flags and play states are reconciled;
            // otherwise only kept flags are.
            if (hasActiveTrack) {
                boolean isInQueue = audio.playlist.isSameAs(audio.audioService.getPlaylist());
                // The service's current item is used only when it plays this same list; otherwise
                // an empty item stands in for the comparison.
                AudioItem currentTrack = isInQueue ? audio.audioService.getCurrentItem() : AudioItem.empty();
                int trackCount = audio.playlist.size();
                // Cancellation is checked on every item, so a cancel stops the scan part way,
                // leaving the changes already made in place.
                for (int i = 0; i < trackCount && !isCancelled(); i++) {
                    AudioItem track = audio.playlist.getItem(i);
                    if (track == null) continue;
                    String trackUrl = track.getPath();
                    boolean isCurrentTrack = track.isSameAs(currentTrack);
                    if (audio.cacheService.contains(trackUrl)) {
                        CacheItem cacheItem = audio.cacheService.getItem(trackUrl);
                        boolean cPersist = cacheItem.isKept();
                        // A kept entry stays kept only on Wi-Fi and when isKeptInCache agrees; for
                        // example, a kept entry seen on mobile data is un-kept.
                        if (cPersist && !(netWifi && Audio154719.isKeptInCache(audio, trackUrl))) {
                            audio.cacheService.setKept(trackUrl, false);
                            needsRefresh = true;
                        }
                        CacheStatus s = cacheItem.getState();
                        // Starting a download here does not set needsRefresh, so it alone triggers
                        // no redraw.
                        if (netMobile && s == CacheStatus.QUEUED) {
                            if (track.isRemote())
                                audio.cacheService.download(track.getPath(), false, false);
                        } else if (s == CacheStatus.PLAYING || s == CacheStatus.STREAMING) {
                            // PLAYING or STREAMING survives only on the service's current track;
                            // any other entry showing it is reset to STOPPED.
                            boolean prefabShowStop = isInQueue && isCurrentTrack;
                            if (!prefabShowStop) {
                                audio.cacheService.setState(trackUrl, CacheStatus.STOPPED);
                                needsRefresh = true;
                            }
                        }
                    }
                    // The current track takes PLAYING or STREAMING while the service plays, or
                    // PAUSED when paused; in any other state it is left as is.
                    if (isInQueue && isCurrentTrack) {
                        if (audio.audioService.isPlaying()) {
                            if (!audio.audioService.isStreaming()) {
                                audio.cacheService.setState(trackUrl, CacheStatus.PLAYING);
                                needsRefresh = true;
                            } else {
                                audio.cacheService.setState(trackUrl, CacheStatus.STREAMING);
                                needsRefresh = true;
                            }
                        } else if (audio.audioService.isPaused()) {
                            audio.cacheService.setState(trackUrl, CacheStatus.PAUSED);
                            needsRefresh = true;
                        }
                    }
                }
            } else {
                int trackCount = audio.playlist.size();
                for (int i = 0; i < trackCount && !isCancelled(); i++) {
                    AudioItem track = audio.playlist.getItem(i);
                    if (track == null) continue;
                    String trackUrl = track.getPath();
                    if (audio.cacheService.contains(trackUrl)) {
                        CacheItem cacheItem = audio.cacheService.getItem(trackUrl);
                        boolean cPersist = cacheItem.isKept();
                        if (cPersist && !(netWifi && Audio154719.isKeptInCache(audio, trackUrl))) {
                            audio.cacheService.setKept(trackUrl, false);
                            needsRefresh = true;
                        }
                    }
                }
            }
        }
        return new Boolean(needsRefresh);
    }

    /**
     * Nothing is done on cancel; AsyncTask then skips onPostExecute, so no redraw happens.
     */
    protected final void onCancelled() {
    }

    protected final void onPostExecute(Object result) {
        boolean needsRefresh = ((Boolean) result).booleanValue();
        // Cancellation is checked again, since cancel() may be called after the background work
        // has finished.
        if (!isCancelled() && needsRefresh) {
            BaseAdapter adapter = (BaseAdapter) audio.getListAdapter();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }
}
