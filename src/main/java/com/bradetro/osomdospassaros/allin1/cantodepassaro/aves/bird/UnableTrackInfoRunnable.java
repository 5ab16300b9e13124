/*
 * Closes the loading dialog, then shows a long toast with the unable_to_get_track_info string,
 * telling the user the track info could not be obtained.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final class UnableTrackInfoRunnable
  implements Runnable
{

  UnableTrackInfoRunnable(Audio154686 audio)
  {
    activity = audio;
  }

  @Override
  public final void run()
  {
    activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
    Toast.makeText(activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
  }

  final Audio154686 activity;
}
