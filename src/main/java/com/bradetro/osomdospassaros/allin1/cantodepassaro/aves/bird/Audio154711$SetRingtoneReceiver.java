/*
 * Listens for the result of setting a ringtone. Both the RINGTONE_SET and ERROR actions are
 * matched, but neither branch does anything, so receiving either broadcast changes nothing in
 * activity.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154711$SetRingtoneReceiver extends BroadcastReceiver
{
  //------------------------------------------
  //  Member Variables
  //------------------------------------------

  final Audio154711 activity;

  //------------------------------------------
  //  Constructors
  //------------------------------------------

  public Audio154711$SetRingtoneReceiver(Audio154711 activity)
  {
    super();

    this.activity = activity;
  }

  //------------------------------------------
  //  Base Overrides
  //------------------------------------------

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // Any other action falls through both tests and is ignored too.
    String action = intent.getAction();

    if ( "com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action) )
    {

    }
    else
    if ( "com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action) )
    {

    }
  }
}
