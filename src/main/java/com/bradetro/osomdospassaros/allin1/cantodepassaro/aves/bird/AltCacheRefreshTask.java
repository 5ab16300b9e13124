/*
 * Brings the cache records of an Audio154711 playlist in line with connectivity and the playback
 * service on a worker thread, then redraws the list if any record changed. The owner field must be
 * set before execute, because both callbacks read it. Each pass clears stale marks, starts queued
 * downloads on Wi-Fi, stops play states on tracks that are not playing and writes the live state
 * onto the current track. With no bound audio service, only the marks are cleared.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class AltCacheRefreshTask
        extends AsyncTask
{
    /**
     * Assigned by whoever creates the task; a null owner fails at the first check in
     * doInBackground.
     */
    Audio154711 owner;

    @Override
    protected final Object doInBackground( Object[] unused )
    {
        boolean hadCacheUpdate;

        hadCacheUpdate = false;
        // With no playlist or no cache service, nothing changes and the task returns false.
        if ( owner.playlist != null && owner.cacheService != null )
        {
            // Sampled once per run, so a network change during the loop is seen only on the next
            // run.
            boolean connected = ConnectivityChecker.isConnected();
            boolean onWifi = ConnectivityChecker.isOnWifi();

            hadCacheUpdate = false;
            if ( owner.audioService != null )
            {
                // The service's current item matters only when the service plays this same list;
                // otherwise the current-track block below is skipped for every entry.
                boolean sameList = owner.playlist.isSameAs( owner.audioService.getPlaylist() );
                AudioItem currentItem = sameList ? owner.audioService.getCurrentItem() : AudioItem.empty();
                int count = owner.playlist.size();
                int index = 0;
                while ( true )
                {
                    // Size is read once; cancellation is checked before each item, so a cancelled
                    // run stops early with whatever flag it has built up.
                    if ( index >= count || isCancelled() )
                    {
                        break;
                    }
                    AudioItem item = owner.playlist.get( index );
                    if ( item != null )
                    {
                        String key = item.getPath();
                        boolean isCurrent = item.isSameAs( currentItem );
                        if ( owner.cacheService.contains( key ) )
                        {
                            CacheItem cacheItem = owner.cacheService.get( key );
                            // A mark is kept only when the device is connected and the owner
                            // reports the track in use; a marked track while offline, for example,
                            // is unmarked and forces a redraw.
                            if ( cacheItem.isMarked() && !( connected && owner.isTrackInUse( key ) ) )
                            {
                                owner.cacheService.setMarked( key, false );
                                hadCacheUpdate = true;
                            }
                            CacheStatus state = cacheItem.getState();
                            // On Wi-Fi, a queued remote track that is not fully cached starts
                            // downloading; this alone does not set the redraw flag, and local or
                            // complete queued tracks stay queued.
                            if ( onWifi && state == CacheStatus.QUEUED )
                            {
                                if ( item.isRemote() && !cacheItem.isComplete() )
                                {
                                    owner.cacheService.startDownload( item.getPath(), false, false );
                                }
                            }
                            else if ( state == CacheStatus.PLAYING || state == CacheStatus.STREAMING )
                            {
                                if ( !sameList || !isCurrent )
                                {
                                    owner.cacheService.setState( key, CacheStatus.STOPPED );
                                    hadCacheUpdate = true;
                                }
                            }
                        }
                        // Runs even when the cache has no record for the key; while the service
                        // plays or pauses, the current track's state is rewritten and the flag set
                        // on every run.
                        if ( sameList && isCurrent )
                        {
                            if ( owner.audioService.isPlaying() )
                            {
                                if ( owner.audioService.isStreaming() )
                                {
                                    owner.cacheService.setState( key, CacheStatus.STREAMING );
                                    hadCacheUpdate = true;
                                }
                                else
                                {
                                    owner.cacheService.setState( key, CacheStatus.PLAYING );
                                    hadCacheUpdate = true;
                                }
                            }
                            else if ( owner.audioService.isPaused() )
                            {
                                owner.cacheService.setState( key, CacheStatus.PAUSED );
                                hadCacheUpdate = true;
                            }
                        }
                    }
                    index++;
                }
            }
            else
            {
                int count = owner.playlist.size();
                int index = 0;
                while ( true )
                {
                    if ( index >= count || isCancelled() )
                    {
                        break;
                    }
                    AudioItem item = owner.playlist.get( index );
                    if ( item != null )
                    {
                        String key = item.getPath();
                        if ( owner.cacheService.contains( key )
                                && owner.cacheService.get( key ).isMarked()
                                && !( connected
                                && owner.isTrackInUse( key ) ) )
                        {
                            owner.cacheService.setMarked( key, false );
                            hadCacheUpdate = true;
                        }
                    }
                    index++;
                }
            }
        }
        else
        {
            if ( owner.playlist != null )
            {
                AudioCacheService cacheService = owner.cacheService;
            }
        }
        return new Boolean( hadCacheUpdate );
    }

    @Override
    protected final void onCancelled()
    {
    }

    @Override
    protected final void onPostExecute( Object result )
    {
        Boolean hadCacheUpdate = (Boolean) result;

        // Redraws only for an uncancelled run that changed something; onPostExecute runs on the UI
        // thread, where adapter notifications belong.
        if ( !( isCancelled() || !hadCacheUpdate.booleanValue() ) )
        {
            BaseAdapter listAdapter = (BaseAdapter) owner.getListAdapter();
            if ( listAdapter != null )
            {
                listAdapter.notifyDataSetChanged();
            }
        }
    }
}
