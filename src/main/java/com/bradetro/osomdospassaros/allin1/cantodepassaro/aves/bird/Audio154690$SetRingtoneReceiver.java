/*
 * Listens for the ringtone service's success and error broadcasts for an Audio154690. Both actions
 * are matched and trigger nothing, so any response to them belongs in these two branches.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154690$SetRingtoneReceiver extends BroadcastReceiver {

    final Audio154690 owner;

    public Audio154690$SetRingtoneReceiver(
            final Audio154690 audio) {
        super();
        this.owner = audio;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // RINGTONE_SET and ERROR are the only actions told apart. Any other action is ignored.
        if ("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action)) {
            // nothing to do
        } else if ("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action)) {
            // nothing to do
        }
    }
}
