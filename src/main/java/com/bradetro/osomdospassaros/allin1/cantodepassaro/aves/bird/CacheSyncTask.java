/*
 * Reconciles the cache service's entries with the activity's playlist off the UI thread and
 * returns whether any entry changed, so the list is redrawn only then. For each item it clears
 * stale cached marks, starts queued downloads when allowed, resets PLAYING or STREAMING entries
 * that are not the player's current track, and copies the player's state onto the current one.
 * Without a player service only cached marks are checked.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheSyncTask extends AsyncTask
{
    /**
     * Not set by the constructor; the caller must assign it before execute, since doInBackground
     * reads everything through it.
     */
    PlayerActivity activity;

    CacheSyncTask()
    {
        super();
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        boolean flag;
        // If the playlist or the cache service is null, nothing is checked and false is returned.
        if (activity.playlist != null && activity.cacheService != null)
        {
            boolean connected = ConnectivityChecker.isConnected();
            boolean canDownload = ConnectivityChecker.canDownload();
            if (activity.playerService != null)
            {
                // If the player holds another playlist, samePlaylist is false, so every PLAYING or
                // STREAMING entry is stopped and nothing is mirrored.
                boolean samePlaylist = activity.playlist.isSameList(activity.playerService.getPlaylist());
                AudioItem currentItem = samePlaylist ? activity.playerService.getCurrentItem() : AudioItem.none();
                int count = activity.playlist.getCount();
                flag = false;
                // Cancelling ends the scan early; onPostExecute then ignores the result.
                for (int i = 0; i < count && !isCancelled(); i++)
                {
                    AudioItem audioitem = activity.playlist.getItem(i);
                    if (audioitem != null)
                    {
                        String s1 = audioitem.getId();
                        boolean isCurrent = audioitem.isSameAs(currentItem);
                        if (activity.cacheService.contains(s1))
                        {
                            CacheItem cacheitem = activity.cacheService.get(s1);
                            // The mark is kept only when online with the file present; e.g. a
                            // cached item while offline loses its mark even if the file exists.
                            if (cacheitem.isCached() && !(connected && activity.cacheFileExists(s1)))
                            {
                                activity.cacheService.setCached(s1, false);
                                flag = true;
                            }
                            CacheState state = cacheitem.getState();
                            // Without canDownload a QUEUED entry falls to the else-if, which only
                            // handles PLAYING and STREAMING, so it stays queued.
                            if (canDownload && state == CacheState.QUEUED)
                            {
                                if (audioitem.isStreamable() && !audioitem.getSource().isLocal())
                                {
                                    // Starting a download leaves flag unchanged, so on its own it
                                    // causes no redraw.
                                    activity.cacheService.startDownload(audioitem.getId(), false, false);
                                }
                            } else if ((state == CacheState.PLAYING || state == CacheState.STREAMING) && (!samePlaylist || !isCurrent))
                            {
                                activity.cacheService.setState(s1, CacheState.STOPPED);
                                flag = true;
                            }
                        }
                        // mirror the player's state onto the entry of the current track
                        if (samePlaylist && isCurrent)
                        {
                            // Runs whether or not the cache contains this id; if the player is
                            // neither playing nor paused, the entry is left as it is.
                            if (activity.playerService.isPlaying())
                            {
                                if (activity.playerService.isStreaming())
                                {
                                    activity.cacheService.setState(s1, CacheState.STREAMING);
                                    flag = true;
                                } else
                                {
                                    activity.cacheService.setState(s1, CacheState.PLAYING);
                                    flag = true;
                                }
                            } else if (activity.playerService.isPaused())
                            {
                                activity.cacheService.setState(s1, CacheState.PAUSED);
                                flag = true;
                            }
                        }
                    }
                }
            } else
            {
                // Without a player there is no current track, so only stale cached marks are
                // cleared.
                int count = activity.playlist.getCount();
                flag = false;
                for (int i = 0; i < count && !isCancelled(); i++)
                {
                    AudioItem audioitem = activity.playlist.getItem(i);
                    if (audioitem != null)
                    {
                        String s1 = audioitem.getId();
                        if (activity.cacheService.contains(s1) && activity.cacheService.get(s1).isCached() && !(connected && activity.cacheFileExists(s1)))
                        {
                            activity.cacheService.setCached(s1, false);
                            flag = true;
                        }
                    }
                }
            }
        } else
        {
            if (activity.playlist != null)
            {
                AudioCacheService cacheservice = activity.cacheService;
            }
            flag = false;
        }
        // True if at least one setCached or setState call was made in this run.
        return new Boolean(flag);
    }

    @Override
    protected final void onCancelled()
    {
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        obj = (Boolean)obj;
        if (!isCancelled() && ((Boolean) (obj)).booleanValue())
        {
            obj = (BaseAdapter)activity.getListAdapter();
            if (obj != null)
            {
                ((BaseAdapter) (obj)).notifyDataSetChanged();
            }
        }
    }
}
