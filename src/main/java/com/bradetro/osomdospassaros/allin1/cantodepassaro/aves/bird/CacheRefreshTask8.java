/*
 * Updates the cache records of an Audio154710 playlist on a worker thread to match connectivity
 * and the playback service, then redraws the list if a record changed. Set owner before execute,
 * since both callbacks read it. A pass clears stale marks, starts queued downloads on Wi-Fi,
 * resets play states on tracks that are not current and writes the live state onto the current
 * track. Without an audio service, only marks are cleared.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTask8
        extends AsyncTask
{
    /**
     * Never assigned here; the creator must fill it in, or doInBackground fails immediately.
     */
    Audio154710 owner;

    @Override
    protected final Object doInBackground( Object[] unused )
    {
        boolean hadCacheUpdate;

        hadCacheUpdate = false;
        // Missing playlist or cache service means no work and a false result.
        if ( owner.playlist != null && owner.cacheService != null )
        {
            // Read once per run; changes during the loop wait for the next run.
            boolean connected = ConnectivityChecker.isConnected();
            boolean onWifi = ConnectivityChecker.isOnWifi();

            hadCacheUpdate = false;
            if ( owner.audioService != null )
            {
                // Only when the service plays this very list does its current item count;
                // otherwise no entry reaches the current-track block.
                boolean sameList = owner.playlist.isSameAs( owner.audioService.getPlaylist() );
                AudioItem currentItem = sameList ? owner.audioService.getCurrentItem() : AudioItem.empty();
                int count = owner.playlist.size();
                int index = 0;
                while ( true )
                {
                    // The count is fixed up front, and a cancel is noticed before each item,
                    // ending the run with the partial flag.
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
                            // Example: a marked track while offline is unmarked; it stays marked
                            // only when connected and reported in use by the owner.
                            if ( cacheItem.isMarked() && !( connected && owner.isTrackInUse( key ) ) )
                            {
                                owner.cacheService.setMarked( key, false );
                                hadCacheUpdate = true;
                            }
                            CacheStatus state = cacheItem.getState();
                            // Wi-Fi plus QUEUED starts a download for remote, incomplete tracks
                            // only, without setting the redraw flag.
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
                        // Applies whether or not the cache holds the key; a playing or paused
                        // service rewrites this track's state and sets the flag on every run.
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

        // Only an uncancelled run with changes notifies the adapter, on the UI thread where
        // onPostExecute runs.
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
