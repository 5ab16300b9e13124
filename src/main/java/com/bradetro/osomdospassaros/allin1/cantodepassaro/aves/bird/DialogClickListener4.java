/*
 * Clears the activity's infoDialogShown flag when any button of the attached dialog is clicked.
 * Which button was clicked is ignored.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class DialogClickListener4
  implements android.content.DialogInterface.OnClickListener
{
  DialogClickListener4(Audio154716 activity)
  {
    audio = activity;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int which)
  {
    audio.infoDialogShown = false;
  }

  final Audio154716 audio;
}
