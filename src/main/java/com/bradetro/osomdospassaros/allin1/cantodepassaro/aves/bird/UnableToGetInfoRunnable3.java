/*
 * Drops the loading dialog and shows a long toast with the unable_to_get_track_info string. It
 * uses UI calls, so it must run on the main thread.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final class UnableToGetInfoRunnable3
  implements Runnable
{
  UnableToGetInfoRunnable3(Audio154716 activity)
  {
    audio = activity;
  }

  @Override
  public final void run()
  {
    audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
    Toast.makeText(audio, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
  }

  final Audio154716 audio;
}
