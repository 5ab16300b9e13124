/*
 * Receives the results of a ringtone-setting service and tells the success action apart from the
 * error action, but does nothing in either branch. Any other action is ignored too, and the player
 * given to the constructor is kept in a field.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154699$SetRingtoneReceiver extends BroadcastReceiver {
	final Audio154699 player;

	public Audio154699$SetRingtoneReceiver(Audio154699 player) {
		this.player = player;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action)) {
			// Nothing to do
		} else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action)) {
			// Nothing to do
		}        	
	}
}
