/*
 * Listens for the ringtone service's broadcasts on behalf of the player. onReceive reads the
 * action and compares it with the RINGTONE_SET and ERROR actions, and neither result changes the
 * player or any other state.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154702$SetRingtoneReceiver
    extends BroadcastReceiver
{
    final Audio154702 player;

    public Audio154702$SetRingtoneReceiver(Audio154702 player)
    {
        super();
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(!"com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action))
        {
            "com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action);
        }
    }

}
