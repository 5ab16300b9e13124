/*
 * Ignores the intent's action and extras; every broadcast it receives makes owner refresh its
 * cache status, so owner must be assigned before the receiver is registered.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154703$AudioCacheServiceReceiver extends BroadcastReceiver {

    Audio154703 owner;

    @Override public void onReceive(Context context, Intent intent) {

        owner.updateCacheStatus();

    } // end onReceive


}
