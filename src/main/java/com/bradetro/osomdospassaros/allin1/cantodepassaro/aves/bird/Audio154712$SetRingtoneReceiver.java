/*
 * Keeps the activity it was created with but reacts to no broadcast. Both recognised ringtone
 * actions, like any other action, leave the activity and its state unchanged.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154712$SetRingtoneReceiver extends BroadcastReceiver {

	final Audio154712 activity;


	public Audio154712$SetRingtoneReceiver(Audio154712 activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action)) {
			// nothing to do

		} else
			if ("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action)) {
				// nothing to do
			}
	}
}
