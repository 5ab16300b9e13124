/*
 * Receives ringtone-service result broadcasts for the activity, matching the RINGTONE_SET and
 * ERROR actions by exact string, and takes no action in any branch.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154700$SetRingtoneReceiver extends BroadcastReceiver {
	
	final Audio154700 activity;

	/**
	 * Keeps the given activity in a final field, fixed for the receiver's lifetime.
	 */
	public Audio154700$SetRingtoneReceiver(Audio154700 activity) {
		super();

		this.activity = activity; 
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Extras on the intent are not read, so the action name is the only part used.
		String action = intent.getAction();

		// Ringtone results are received but not acted upon
		if ("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action)) {

		} else if ("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action)) {

		} else {
			// Unknown action: do nothing
		}

	}
	
}
