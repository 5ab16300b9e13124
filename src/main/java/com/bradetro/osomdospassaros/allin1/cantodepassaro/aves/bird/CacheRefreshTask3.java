/*
 * Runs a background pass that brings the cache service's kept flags and playback states into line
 * with the activity's playlist and the audio service's current track. It returns true when any
 * entry changed, and then the list adapter is refreshed on completion. The activity field must be
 * assigned before execute, because the constructor leaves it null.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTask3 extends AsyncTask {
    Audio154699 activity;

    CacheRefreshTask3() {
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        boolean z;
        // Without a playlist or a bound cache service there is nothing to compare, so the result
        // is false and no refresh happens.
        if (this.activity.playlist == null || this.activity.cacheService == null) {
            z = false;
        } else {
            boolean isOnline = ConnectivityChecker.isOnline();
            boolean isWifi = ConnectivityChecker.isWifi();
            boolean z2 = false;
            if (this.activity.audioService != null) {
                // True when the service is playing this same playlist. If it is not, currentItem
                // is AudioItem.empty(), and then no entry is treated as current.
                boolean contains = this.activity.playlist.isSameAs(this.activity.audioService.getPlaylist());
                AudioItem currentItem = contains ? this.activity.audioService.getCurrentItem() : AudioItem.empty();
                int size = this.activity.playlist.size();
                // Checks for cancellation before each item, so a cancelled run stops partway and
                // keeps the changes made so far.
                for (int i = 0; i < size && !isCancelled(); i++) {
                    AudioItem playlistItem = this.activity.playlist.get(i);
                    if (playlistItem != null) {
                        String key = playlistItem.getKey();
                        boolean isSameAs = playlistItem.isSameAs(currentItem);
                        if (this.activity.cacheService.contains(key)) {
                            CacheItem cacheEntry = this.activity.cacheService.get(key);
                            // A kept entry loses its kept flag when the device is offline, or when
                            // isProtected is false for that key.
                            if (cacheEntry.isKept() && (!isOnline || !Audio154699.isProtected(this.activity, key))) {
                                this.activity.cacheService.setKept(key, false);
                                z2 = true;
                            }
                            CacheStatus state = cacheEntry.getState();
                            // On Wi-Fi, a queued remote entry that is not complete is sent to
                            // download. Otherwise an entry marked playing or streaming is set to
                            // STOPPED unless it is the service's current item in this playlist.
                            if (isWifi && state == CacheStatus.QUEUED) {
                                if (playlistItem.isRemote() && !cacheEntry.isComplete()) {
                                    this.activity.cacheService.download(playlistItem.getKey(), false, false);
                                }
                            } else if ((state == CacheStatus.PLAYING || state == CacheStatus.STREAMING) && (!contains || !isSameAs)) {
                                this.activity.cacheService.setState(key, CacheStatus.STOPPED);
                                z2 = true;
                            }
                        }
                        // The service's current item always takes the service's state: STREAMING
                        // or PLAYING while playing, PAUSED while paused. Any other state leaves it
                        // unchanged. This runs whether or not the key is already in the cache.
                        if (contains && isSameAs) {
                            if (this.activity.audioService.isPlaying()) {
                                if (this.activity.audioService.isStreaming()) {
                                    this.activity.cacheService.setState(key, CacheStatus.STREAMING);
                                    z2 = true;
                                } else {
                                    this.activity.cacheService.setState(key, CacheStatus.PLAYING);
                                    z2 = true;
                                }
                            } else if (this.activity.audioService.isPaused()) {
                                this.activity.cacheService.setState(key, CacheStatus.PAUSED);
                                z2 = true;
                            }
                        }
                    }
                }
                z = z2;
            } else {
                // With no audio service bound, only kept flags are cleared, under the same offline
                // and protection rule as above.
                int size2 = this.activity.playlist.size();
                for (int i2 = 0; i2 < size2 && !isCancelled(); i2++) {
                    AudioItem playlistItem2 = this.activity.playlist.get(i2);
                    if (playlistItem2 != null) {
                        String key2 = playlistItem2.getKey();
                        if (this.activity.cacheService.contains(key2) && this.activity.cacheService.get(key2).isKept() && (!isOnline || !Audio154699.isProtected(this.activity, key2))) {
                            this.activity.cacheService.setKept(key2, false);
                            z2 = true;
                        }
                    }
                }
                z = z2;
            }
        }
        return new Boolean(z);
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onPostExecute(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // A cancelled task or a pass with no changes skips the adapter refresh.
        if (!isCancelled() && booleanValue) {
            BaseAdapter listAdapter = (BaseAdapter) this.activity.getListAdapter();
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }
}
