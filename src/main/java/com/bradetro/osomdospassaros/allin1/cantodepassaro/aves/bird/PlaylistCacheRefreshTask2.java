/*
 * A background pass that reconciles each playlist item's cache entry with connectivity and the
 * playback service, and refreshes the list if anything changed. doInBackground clears stale
 * download flags, starts queued remote downloads on Wi-Fi, marks entries that are no longer
 * playing as STOPPED, and stamps the current item as STREAMING, PLAYING or PAUSED. Its Boolean
 * result goes to onPostExecute on the UI thread, which calls notifyDataSetChanged only if the task
 * was not cancelled. The audio field is read without a null check, so it must be set before
 * execute.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class PlaylistCacheRefreshTask2 extends AsyncTask
{
  @Override
  protected final Object doInBackground(Object[] params)
  {
      boolean changed = false;
      // Without both a playlist and a cache service there is nothing to reconcile, and the result
      // stays false.
      if(audio.playlist != null && audio.cacheService != null)
      {
        // Connectivity is read once per pass, so a change during the loop is only seen on the next
        // run.
        boolean online = ConnectivityChecker.isConnected();
        boolean onWifi = ConnectivityChecker.isOnWifi();
        if(audio.audioService != null)
        {
            // When the service holds a different playlist, currentItem is the empty item. No entry
            // then counts as current, and every PLAYING or STREAMING entry gets stopped.
            boolean samePlaylist = audio.playlist.matches(audio.audioService.getPlaylist());
            AudioItem currentItem = samePlaylist ? audio.audioService.getCurrentItem() : AudioItem.empty();
            int count = audio.playlist.size();
            // Checking isCancelled on each iteration lets a cancel stop the walk between items.
            for(int k = 0; k < count && !isCancelled(); k++)
            {
                AudioItem item = audio.playlist.get(k);
                if(item != null)
                {
                    String id = item.getId();
                    boolean isCurrent = item.isSameAs(currentItem);
                    if(audio.cacheService.contains(id))
                    {
                        CacheItem cacheItem = audio.cacheService.get(id);
                        // The download flag is dropped when offline or when the track is not in
                        // use. For example, online with an unused track clears it, while online
                        // with the track in use keeps it.
                        if(cacheItem.isDownloading() && (!online || !Audio154716.isTrackInUse(audio, id)))
                        {
                            audio.cacheService.setDownloading(id, false);
                            changed = true;
                        }
                        CacheStatus state = cacheItem.getState();
                        // Queued entries start downloading only on Wi-Fi and only for remote
                        // items, and this branch never sets changed.
                        if(onWifi && state == CacheStatus.QUEUED)
                        {
                            if(item.isRemote())
                                audio.cacheService.startDownload(item.getId(), false, false);
                        } else
                        if((state == CacheStatus.PLAYING || state == CacheStatus.STREAMING) && (!samePlaylist || !isCurrent))
                        {
                            audio.cacheService.setState(id, CacheStatus.STOPPED);
                            changed = true;
                        }
                    }
                    // The current item's state is written only while the service is playing or
                    // paused; otherwise its cached state is left as it is.
                    if(samePlaylist && isCurrent)
                    {
                        if(audio.audioService.isPlaying())
                        {
                            if(audio.audioService.isStreaming())
                            {
                                audio.cacheService.setState(id, CacheStatus.STREAMING);
                                changed = true;
                            } else
                            {
                                audio.cacheService.setState(id, CacheStatus.PLAYING);
                                changed = true;
                            }
                        } else
                        if(audio.audioService.isPaused())
                        {
                            audio.cacheService.setState(id, CacheStatus.PAUSED);
                            changed = true;
                        }
                    }
                }
            }

        } else
        {
            // With no playback service, only the download flags are reconciled.
            int count = audio.playlist.size();
            for(int l = 0; l < count && !isCancelled(); l++)
            {
                AudioItem item = audio.playlist.get(l);
                if(item != null)
                {
                    String id = item.getId();
                    if(audio.cacheService.contains(id) && audio.cacheService.get(id).isDownloading() && (!online || !Audio154716.isTrackInUse(audio, id)))
                    {
                        audio.cacheService.setDownloading(id, false);
                        changed = true;
                    }
                }
            }

        }
      } else
      {
        if(audio.playlist != null)
        {
          AudioCacheService cacheService = audio.cacheService;
        }
      }

      return new Boolean(changed);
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

  Audio154716 audio;
}
