/*
 * Receives broadcasts from the ringtone service for the activity; onReceive compares the action
 * with the RINGTONE_SET and ERROR actions but changes no state in either case.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154707$SetRingtoneReceiver extends BroadcastReceiver {
    final Audio154707 activity;

    public Audio154707$SetRingtoneReceiver(Audio154707 audio154707) {
        this.activity = audio154707;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!"com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action)) {
            "com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action);
        }
    }
}
