/*
 * Clears the activity's infoDialogShown flag when the dialog this listener is attached to is
 * cancelled, for example with the back button.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class DialogCancelListener4
  implements android.content.DialogInterface.OnCancelListener
{
  DialogCancelListener4(Audio154716 activity)
  {
    audio = activity;
  }

  @Override
  public final void onCancel(DialogInterface dialoginterface)
  {
    audio.infoDialogShown = false;
  }

  final Audio154716 audio;
}
