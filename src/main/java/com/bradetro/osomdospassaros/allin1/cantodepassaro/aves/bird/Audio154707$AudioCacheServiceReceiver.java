package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ignores the intent and only makes the activity refresh its cache states.
 */
public class Audio154707$AudioCacheServiceReceiver extends BroadcastReceiver
{
  Audio154707 activity;
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    this.activity.updateCacheStatus();
  }
}
