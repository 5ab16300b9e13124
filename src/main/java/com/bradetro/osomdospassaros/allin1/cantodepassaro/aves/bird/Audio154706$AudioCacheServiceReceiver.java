/*
 * Calls updateCacheStatus on its activity field for any broadcast, whatever the action, so that
 * field must be set before a broadcast arrives.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154706$AudioCacheServiceReceiver extends BroadcastReceiver {
    Audio154706 activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        final Audio154706 owner = activity;

        owner.updateCacheStatus();
    }

}
