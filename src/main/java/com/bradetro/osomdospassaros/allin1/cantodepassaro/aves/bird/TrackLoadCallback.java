/*
 * Forwards a loaded track's info to the activity. On error codes -1 or -3 it stores the failing
 * string as the activity's errorUrl; any other code is ignored.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackLoadCallback
  implements LoadListener
{

  TrackLoadCallback(Audio154686 audio, AudioItem audioitem)
  {
    activity = audio;
    item = audioitem;
  }

  @Override
  public final void onLoaded(TrackInfo2 trackinfo2)
  {
    activity.onTrackInfoLoaded(item, trackinfo2);
  }

  @Override
  public final void onError(String s, int i)
  {
    (new StringBuilder("onError: ")).append(i).append(" for: ").append(s).toString();
    // Example: onError with code -2 returns without touching errorUrl.
    switch(i)
    {
    default:
      return;

    case -3: 
    case -1: 
      activity.errorUrl = s;
      return;
    }
  }

  final Audio154686 activity;
  final AudioItem item;
}
