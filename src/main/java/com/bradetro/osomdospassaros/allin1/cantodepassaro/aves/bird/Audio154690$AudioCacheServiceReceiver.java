/*
 * Every broadcast this receiver gets makes the owning Audio154690 refresh its cache status. owner
 * must be assigned before the first broadcast arrives.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154690$AudioCacheServiceReceiver extends BroadcastReceiver {

    Audio154690 owner;

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.updateCacheStatus();
    }
}
