/*
 * Tells the ringtone service's success action from its error action, but both branches are empty,
 * so receiving either broadcast changes nothing on owner.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154703$SetRingtoneReceiver extends BroadcastReceiver {

    final Audio154703 owner;

    public Audio154703$SetRingtoneReceiver(Audio154703 owner) { this.owner = owner; }

    @Override public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action)) {

            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action)) {

            }

    } // end onReceive

}
