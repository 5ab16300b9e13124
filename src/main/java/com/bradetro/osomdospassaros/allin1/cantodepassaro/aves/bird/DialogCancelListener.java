/*
 * Clears the activity's infoDialogShown flag when the dialog is cancelled, so the activity stops
 * treating the info dialog as open.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class DialogCancelListener
  implements android.content.DialogInterface.OnCancelListener
{

  DialogCancelListener(Audio154686 audio)
  {
    activity = audio;
  }

  @Override
  public final void onCancel(DialogInterface dialoginterface)
  {
    activity.infoDialogShown = false;
  }

  final Audio154686 activity;
}
