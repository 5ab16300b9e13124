/*
 * Asks the owning service to refresh its cache status on every broadcast, whatever its action or
 * extras.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154717$AudioCacheServiceReceiver extends BroadcastReceiver {

    Audio154717 service;

    @Override
    public void onReceive(Context context, Intent intent) {
        service.updateCacheStatus();
    }
}
