/*
 * Forwards every broadcast it receives, whatever the action, to owner.updateCacheStatus(). The
 * owner field must be assigned before the first broadcast arrives.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154716$AudioCacheServiceReceiver
        extends BroadcastReceiver
{

    Audio154716 owner;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        owner.updateCacheStatus();
    }

}
