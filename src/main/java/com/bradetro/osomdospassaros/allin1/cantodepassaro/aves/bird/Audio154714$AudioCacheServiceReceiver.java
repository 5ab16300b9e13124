/*
 * Forwards every broadcast it receives to the activity's updateCacheStatus, ignoring action and
 * extras; the activity field must be assigned before a broadcast arrives.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Receiver for Audio cache service broadcasts
 */
public class Audio154714$AudioCacheServiceReceiver extends BroadcastReceiver {

    Audio154714 activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateCacheStatus();
    }
}
