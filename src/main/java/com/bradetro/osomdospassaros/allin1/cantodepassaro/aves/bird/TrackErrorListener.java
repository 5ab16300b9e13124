/*
 * A load callback for one item. On success it hands the info to the activity's handleTrackLoaded.
 * On error codes -1 and -3 it stores the failing key in errorUrl, while -2 and any other code
 * change nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackErrorListener
  implements LoadListener
{
  TrackErrorListener(Audio154716 activity, AudioItem audioitem)
  {
    audio = activity;
    item = audioitem;
  }

  @Override
  public final void onLoaded(TrackInfo2 trackinfo)
  {
    Audio154716.handleTrackLoaded(audio, item, trackinfo);
  }

  @Override
  public final void onError(String key, int errorCode)
  {
    String message = (new StringBuilder("onError: ")).append(errorCode).append(" for: ").append(key).toString();
    
    switch(errorCode)
    {
    case -3:
    case -1:
        // Both -3 and -1 reach this assignment, and the method then returns through the default
        // label.
        audio.errorUrl = key;
    default:
        return;
    case -2:
        return;
    }
  }

  final Audio154716 audio;
  final AudioItem item;
}
