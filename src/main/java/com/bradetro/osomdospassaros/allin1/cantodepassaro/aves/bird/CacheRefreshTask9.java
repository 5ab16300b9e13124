/*
 * Reconciles the cache state of each item in the activity's playlist on a background thread, then
 * tells the list adapter to redraw if anything changed. doInBackground reads the activity's
 * playlist, cacheService and audioService and returns a Boolean flag. onPostExecute unboxes that
 * flag and notifies the adapter unless the task was cancelled. With an audio service it also
 * starts queued downloads on wifi, stops stale playing or streaming entries, and copies the live
 * player state onto the current item. Without one it only clears cached flags. The activity field
 * must be assigned before execute, because doInBackground dereferences it unchecked.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final
class CacheRefreshTask9 extends AsyncTask<Object, Object, Object> {

    @Override
    protected final void onPostExecute(final Object result) {
        final Boolean cacheUpdated = (Boolean)result;
        // isCancelled is checked again because the task can be cancelled after the background work
        // has finished.
        if (!isCancelled() && cacheUpdated) {
            // The cast assumes the activity's list adapter is a BaseAdapter; with no adapter set,
            // the redraw is skipped.
            final BaseAdapter tmpAdapter = (BaseAdapter)activity.getListAdapter();
            if (tmpAdapter != null) {
                tmpAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected final void onCancelled() {}

    @Override
    protected final Object doInBackground(final Object[] unused) {
        boolean cacheUpdated = false;

        // With no playlist or no cache service there is nothing to reconcile, so false is returned
        // and the adapter is left alone.
        if (activity.playlist != null && activity.cacheService != null) {
            // Connectivity is sampled once per run, so every item in one pass sees the same
            // network and wifi answers.
            final boolean networkAvailable = ConnectivityChecker.isConnected();
            final boolean wifiAvailable = ConnectivityChecker.isWifi();

            final AudioItem playItem;
            boolean playListMatch = false;
            if (activity.audioService != null) {

                // Check if playlist is current
                playListMatch = activity.playlist.isSameAs(activity.audioService.getPlaylist());

                // Get the currently playing item
                if (playListMatch) {
                    playItem = activity.audioService.getCurrentItem();
                } else {
                    // The match result in this case has no effect, because every later use of
                    // isPlayItem is paired with playListMatch, which is false here.
                    playItem = AudioItem.empty();
                }

                // Process files in current list
                final int size = activity.playlist.size();
                AudioItem listItem;
                String trackChecksum;
                CacheStatus trackStatus;
                boolean isPlayItem = false;
                // The loop stops as soon as the task is cancelled, leaving the remaining items
                // untouched for this run.
                for (int listIndex = 0; listIndex < size && !isCancelled(); listIndex += 1)
                {
                    // Get current item out of list
                    listItem = activity.playlist.getItem(listIndex);
                    if (listItem != null) {
                        trackChecksum = listItem.getId();
                        // This match decides below whether a PLAYING or STREAMING status is stale
                        // and whether the live player state is copied onto this entry.
                        isPlayItem = listItem.isSameAs(playItem);

                        if (activity.cacheService.contains(trackChecksum)) {
                            // If track is cached refresh status
                            final CacheItem cacheItem = activity.cacheService.getItem(trackChecksum);

                            // Drop cached entries whose file is no longer available
                            if (cacheItem.isCached() && !(networkAvailable && activity.isCachedFileAvailable(trackChecksum))) {
                                // A cached entry is cleared when the network is down or the file
                                // check fails; the check is skipped while offline, so offline
                                // every cached entry in the list is cleared.
                                activity.cacheService.setCached(trackChecksum, false);
                                cacheUpdated = true;
                            }

                            // Make sure state of cached tracks matches UI
                            trackStatus = cacheItem.getState();

                            // Start queued downloads when wifi is available
                            if (wifiAvailable && trackStatus == CacheStatus.QUEUED) {
                                // Only remote items with no file at their local path are
                                // downloaded; queued items stay queued while wifi is off.
                                if (listItem.isRemote() && !new java.io.File(listItem.getPath())
                                        .exists()) {
                                    activity.cacheService.download(listItem.getId(), false, false);
                                }
                            } else if ((trackStatus == CacheStatus.PLAYING ||
                                    trackStatus == CacheStatus.STREAMING) &&
                                    (!playListMatch || !isPlayItem)) {
                                // For example, an entry still marked PLAYING after the service
                                // moved to another item or playlist is reset to STOPPED.
                                activity.cacheService.setStatus(trackChecksum, CacheStatus.STOPPED);
                                cacheUpdated = true;
                            }
                        }

                        // If track is playing update flag
                        if (playListMatch && isPlayItem) {
                            // This runs whether or not the cache holds the item, and sets the
                            // status to STREAMING, PLAYING or PAUSED; a stopped player leaves the
                            // status as it was.
                            if (activity.audioService.isPlaying()) {
                                if (activity.audioService.isStreaming()) {
                                    activity.cacheService.setStatus(trackChecksum, CacheStatus.STREAMING);
                                    cacheUpdated = true;
                                } else {
                                    activity.cacheService.setStatus(trackChecksum, CacheStatus.PLAYING);
                                    cacheUpdated = true;
                                }
                            } else if (activity.audioService.isPaused()) {
                                activity.cacheService.setStatus(trackChecksum, CacheStatus.PAUSED);
                                cacheUpdated = true;
                            }
                        }
                    }
                }
            } else {
                // Process files in current list. Cancel if
                // asynctask was cancelled
                final int size = activity.playlist.size();
                AudioItem listItem;
                String trackChecksum;
                // Without an audio service only the cache-drop rule applies, and statuses are left
                // unchanged.
                for (int listIndex = 0; listIndex < size && !isCancelled(); listIndex += 1)
                {
                    // Get current item out of list
                    listItem = activity.playlist.getItem(listIndex);
                    if (listItem != null) {
                        trackChecksum = listItem.getId();

                        if (activity.cacheService.contains(trackChecksum)) {
                            // If track is cached refresh status
                            final CacheItem cacheItem = activity.cacheService.getItem(trackChecksum);

                            // Drop cached entries whose file is no longer available
                            if (cacheItem.isCached() && !(networkAvailable && activity.isCachedFileAvailable(trackChecksum))) {
                                activity.cacheService.setCached(trackChecksum, false);
                                cacheUpdated = true;
                            }
                        }
                    }
                }
            }
        }

        // The flag is boxed for the untyped AsyncTask result and read back in onPostExecute.
        return new Boolean(cacheUpdated);
    }

    // ----------------------------------------------------------------------
    // Fields

    Audio154717 activity;

}
