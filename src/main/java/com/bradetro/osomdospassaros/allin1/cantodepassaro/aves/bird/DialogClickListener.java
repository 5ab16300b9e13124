/*
 * Clears infoDialogShown on any button click, whatever the index i is, just as
 * DialogCancelListener does on cancel.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class DialogClickListener
  implements android.content.DialogInterface.OnClickListener
{

  DialogClickListener(Audio154686 audio)
  {
    activity = audio;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    activity.infoDialogShown = false;
  }

  final Audio154686 activity;
}
