/*
 * Passes every broadcast it receives, whatever its action, to the player's updateCacheStatus; the
 * player field must be set before any broadcast arrives.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154702$AudioCacheServiceReceiver
    extends BroadcastReceiver
{
    Audio154702 player;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        player.updateCacheStatus();
    }

}
