/*
 * Receives any broadcast it is registered for and, ignoring the intent's contents, asks the
 * Audio154711 instance held in activity to refresh its cache status.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154711$AudioCacheServiceReceiver extends BroadcastReceiver
{
  //------------------------------------------
  //  Member Variables
  //------------------------------------------

  Audio154711 activity;

  //------------------------------------------
  //  Base Overrides
  //------------------------------------------

  @Override
  public void onReceive(Context context, Intent intent)
  {
	  // activity is assigned outside this class, so it must be set before the receiver is
	  // registered.
	  activity.updateCacheStatus();
  }
}
