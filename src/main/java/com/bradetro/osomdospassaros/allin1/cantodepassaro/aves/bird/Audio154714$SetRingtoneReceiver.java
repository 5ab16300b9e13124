/*
 * Matches ringtone-service broadcasts against a ringtone-set action and an error action; neither
 * branch changes the activity or any other state.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for Set Ringtone service broadcasts
 */
public class Audio154714$SetRingtoneReceiver extends BroadcastReceiver {

    final Audio154714 activity;

    public Audio154714$SetRingtoneReceiver(Audio154714 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without an action gives null, which matches neither string.
        final String action = intent.getAction();
        if ("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET"
                .equals(action)) {
        } else if ("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR"
                .equals(action)) {
        }
    }
}
