/*
 * Matches the two broadcasts from SetRingtoneService, RINGTONE_SET and ERROR, for the Audio154698
 * screen it holds, and takes no action on either, so a ringtone result changes nothing on screen.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SetRingtoneReceiver extends BroadcastReceiver
{
	final Audio154698 activity;
	
    public SetRingtoneReceiver(Audio154698 act)
    {
        activity = act;
    }
	
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Any other action falls through both checks and is ignored too.
        String action = intent.getAction();

        if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action))
        {
            // No action is taken when the ringtone is set
        }
        else if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action))
        {
            // No action is taken on errors
        }
    }
}
