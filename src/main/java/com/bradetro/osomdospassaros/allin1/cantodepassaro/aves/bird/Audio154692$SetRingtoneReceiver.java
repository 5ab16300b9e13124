/*
 * Receives the result broadcasts of SetRingtoneService, one for a ringtone that was set and one
 * for an error, and takes no action on either. Any other action fails both checks and is ignored
 * as well.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154692$SetRingtoneReceiver extends BroadcastReceiver
{

    final Audio154692 activity;

    public Audio154692$SetRingtoneReceiver(Audio154692 audio154692)
    {
        super();
        activity = audio154692;
    }

    @Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET"
				.equals(action)) {
			// No action taken when the ringtone was set
		} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR"
				.equals(action)) {
			// No action taken on a ringtone error
		}
	}
}
