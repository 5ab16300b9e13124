/*
 * Receives the ringtone service's set and error broadcasts for the Audio154717 screen, matching
 * each action in its own branch; both branches have empty bodies, so neither broadcast changes any
 * state.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154717$SetRingtoneReceiver extends BroadcastReceiver {

    final Audio154717 service;

    public Audio154717$SetRingtoneReceiver(Audio154717 service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action)) {
        } else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action)) {
        }
    }
}
