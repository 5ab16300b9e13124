/*
 * Runs in the background to bring each playlist track's cache availability and state in line with
 * connectivity and with the audio service's current playback. doInBackground walks the activity's
 * playlist and returns a Boolean telling whether it wrote anything. onPostExecute uses that
 * Boolean to decide whether to refresh the list adapter.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTask extends AsyncTask
{

  CacheRefreshTask()
  {
  }

  // Syncs the cache state of every playlist item with the player; returns whether anything changed
  @Override
  protected final Object doInBackground(Object aobj[])
  {
    // Set true on every setAvailable or setState call, even when the written value equals the old
    // one. So a playing or paused current track always causes a refresh.
    boolean flag;
    if(activity.playlist != null && activity.cacheService != null)
    {
      boolean flag1 = ConnectivityChecker.isConnected();
      boolean flag2 = ConnectivityChecker.canDownload();
      if(activity.audioService != null)
      {
        boolean flag3 = activity.playlist.isSameAs(activity.audioService.getPlaylist());
        // When the two playlists differ, the service's current item is not used; flag4 only
        // matters below when combined with flag3.
        AudioItem audioitem = flag3 ? activity.audioService.getCurrentItem() : AudioItem.empty();
        int i = activity.playlist.size();
        flag = false;
        // The loop stops early once the task is cancelled, and entries already written stay
        // written.
        for(int j = 0; j < i && !isCancelled(); j++)
        {
          AudioItem audioitem1 = activity.playlist.get(j);
          if(audioitem1 == null)
            continue;
          String s = audioitem1.getPath();
          boolean flag4 = audioitem1.matches(audioitem);
          if(activity.cacheService.contains(s))
          {
            CacheItem cacheitem = activity.cacheService.get(s);
            // A cached entry stays available only while the device is online and the track is in
            // use. Example: offline, every available entry is marked unavailable.
            if(cacheitem.isAvailable() && !(flag1 && activity.isTrackInUse(s)))
            {
              activity.cacheService.setAvailable(s, false);
              flag = true;
            }
            CacheStatus cachestate = cacheitem.getState();
            // A queued remote track starts downloading when downloads are allowed. This branch
            // leaves flag unchanged and skips the stop check below.
            if(flag2 && cachestate == CacheStatus.QUEUED)
            {
              if(audioitem1.isRemote())
                activity.cacheService.startDownload(audioitem1.getPath(), false, false);
            } else
            if((cachestate == CacheStatus.PLAYING || cachestate == CacheStatus.STREAMING) && (!flag3 || !flag4))
            {
              activity.cacheService.setState(s, CacheStatus.STOPPED);
              flag = true;
            }
          }
          // Only the service's current item, in the shared playlist, gets PLAYING, STREAMING or
          // PAUSED. Example: a streaming current track becomes STREAMING and flag turns true.
          if(flag3 && flag4)
          {
            if(activity.audioService.isPlaying())
            {
              if(activity.audioService.isStreaming())
              {
                activity.cacheService.setState(s, CacheStatus.STREAMING);
                flag = true;
              } else
              {
                activity.cacheService.setState(s, CacheStatus.PLAYING);
                flag = true;
              }
            } else
            if(activity.audioService.isPaused())
            {
              activity.cacheService.setState(s, CacheStatus.PAUSED);
              flag = true;
            }
          }
        }
      } else
      {
        // Without an audio service, only availability is updated and no state is changed.
        int i = activity.playlist.size();
        flag = false;
        for(int j = 0; j < i && !isCancelled(); j++)
        {
          AudioItem audioitem2 = activity.playlist.get(j);
          if(audioitem2 == null)
            continue;
          String s = audioitem2.getPath();
          if(activity.cacheService.contains(s) && activity.cacheService.get(s).isAvailable() && !(flag1 && activity.isTrackInUse(s)))
          {
            activity.cacheService.setAvailable(s, false);
            flag = true;
          }
        }
      }
    } else
    {
      flag = false;
    }
    return new Boolean(flag);
  }

  @Override
  protected final void onCancelled()
  {
  }

  @Override
  protected final void onPostExecute(Object obj)
  {
    Boolean boolean1 = (Boolean)obj;
    // The result is dropped after cancellation.
    if(!isCancelled() && boolean1.booleanValue())
    {
      BaseAdapter baseadapter = (BaseAdapter)activity.getListAdapter();
      if(baseadapter != null)
        baseadapter.notifyDataSetChanged();
    }
  }

  Audio154686 activity;
}
