/*
 * A background pass for an Audio154714 activity that matches its playlist's cache entries to
 * connectivity and playback state. It stops early on cancel, clears download flags that are
 * offline or belong to unused tracks, and starts queued remote downloads on Wi-Fi. It sets entries
 * that are no longer current to STOPPED and gives the current item STREAMING, PLAYING or PAUSED.
 * The Boolean result goes to onPostExecute, which refreshes the list adapter only when something
 * changed and the task was not cancelled. The audio field must be set before execute.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class PlaylistCacheSyncTask2 extends AsyncTask
{
    @Override
    protected final Object doInBackground(Object params[])
    {
        boolean changed;
        Boolean result;
        // A missing playlist or cache service yields false without touching any entry.
        if(audio.playlist == null || audio.cacheService == null)
        {
            if(audio.playlist != null)
            {
                AudioCacheService cacheService = audio.cacheService;
            }
            changed = false;
        }
        else
        {
            // Connectivity is sampled once, so every item in this pass is judged by the same
            // online and Wi-Fi values.
            boolean online = ConnectivityChecker.isConnected();
            boolean onWifi = ConnectivityChecker.isOnWifi();
            if(audio.audioService != null)
            {
                // If the service plays another playlist, the empty item stands in as current, so
                // no entry matches and every playing or streaming one is stopped.
                boolean samePlaylist = audio.playlist.matches(audio.audioService.getPlaylist());
                AudioItem currentItem = samePlaylist ? audio.audioService.getCurrentItem() : AudioItem.empty();
                int count = audio.playlist.size();
                boolean anyChanged = false;
                int index = 0;
                do
                {
                    // The only way out of this loop is here, so changed always receives
                    // anyChanged, whether all items were walked or the task was cancelled.
                    if(index >= count || isCancelled())
                    {
                        changed = anyChanged;
                        break;
                    }
                    AudioItem item = audio.playlist.get(index);
                    if(item != null)
                    {
                        String id = item.getId();
                        boolean isCurrent = item.isSameAs(currentItem);
                        if(audio.cacheService.contains(id))
                        {
                            CacheItem cacheItem = audio.cacheService.get(id);
                            // For example, offline always clears the flag, while online clears it
                            // only if Audio154714 reports the track is not in use.
                            if(cacheItem.isDownloading() && (!online || !Audio154714.isTrackInUse(audio, id)))
                            {
                                audio.cacheService.setDownloading(id, false);
                                anyChanged = true;
                            }
                            CacheStatus state = cacheItem.getState();
                            // Queued items start only on Wi-Fi and only when remote, and starting
                            // them does not count as a change.
                            if(onWifi && state == CacheStatus.QUEUED)
                            {
                                if(item.isRemote())
                                    audio.cacheService.startDownload(item.getId(), false, false);
                            } else
                            if((state == CacheStatus.PLAYING || state == CacheStatus.STREAMING) && (!samePlaylist || !isCurrent))
                            {
                                audio.cacheService.setState(id, CacheStatus.STOPPED);
                                anyChanged = true;
                            }
                        }
                        // Because the stop branch excludes the current item of the same playlist,
                        // the state written here is never overwritten within a pass. If the
                        // service neither plays nor pauses, the state stays as it was.
                        if(samePlaylist && isCurrent)
                        {
                            if(audio.audioService.isPlaying())
                            {
                                if(audio.audioService.isStreaming())
                                {
                                    audio.cacheService.setState(id, CacheStatus.STREAMING);
                                    anyChanged = true;
                                } else
                                {
                                    audio.cacheService.setState(id, CacheStatus.PLAYING);
                                    anyChanged = true;
                                }
                            } else
                            if(audio.audioService.isPaused())
                            {
                                audio.cacheService.setState(id, CacheStatus.PAUSED);
                                anyChanged = true;
                            }
                        }
                    }
                    index++;
                } while(true);
            } else
            {
                // With no playback service, only stale download flags are cleared.
                int count = audio.playlist.size();
                changed = false;
                int k = 0;
                do
                {
                    if(k >= count || isCancelled())
                        break;
                    AudioItem item = audio.playlist.get(k);
                    if(item != null)
                    {
                        String id = item.getId();
                        if(audio.cacheService.contains(id) && audio.cacheService.get(id).isDownloading() && (!online || !Audio154714.isTrackInUse(audio, id)))
                        {
                            audio.cacheService.setDownloading(id, false);
                            changed = true;
                        }
                    }
                    k++;
                } while(true);
            }
        }
        result = new Boolean(changed);
        
        return result;
    }

    @Override
    protected final void onCancelled()
    {
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Boolean result = (Boolean)obj;
        if(!isCancelled() && result.booleanValue())
        {
            // The cast expects the list adapter to be a BaseAdapter.
            BaseAdapter baseadapter = (BaseAdapter)audio.getListAdapter();
            if(baseadapter != null)
                baseadapter.notifyDataSetChanged();
        }
    }

    Audio154714 audio;
}
