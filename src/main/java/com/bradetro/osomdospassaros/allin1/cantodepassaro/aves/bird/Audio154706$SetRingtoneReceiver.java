/*
 * Recognizes the ringtone service's RINGTONE_SET and ERROR broadcasts but takes no action for
 * either, and ignores any other action. It keeps a reference to the activity it was built with.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154706$SetRingtoneReceiver extends BroadcastReceiver {
    final Audio154706 activity;

    public Audio154706$SetRingtoneReceiver(final Audio154706 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if ("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action)) {
            // no op
        } else if ("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action)) {
            // no op
        }
    }
}
