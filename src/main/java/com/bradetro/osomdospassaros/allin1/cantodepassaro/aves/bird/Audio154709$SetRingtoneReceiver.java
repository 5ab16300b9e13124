/*
 * Matches the ringtone service's set and error broadcasts, but neither branch acts on them; it
 * keeps the player passed to the constructor.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154709$SetRingtoneReceiver extends BroadcastReceiver {
	
	final Audio154709 player;

	public Audio154709$SetRingtoneReceiver(Audio154709 player) {
		
		this.player = player;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		final String action = intent.getAction();

		if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action)) {

		}
		else
		if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action)) {

		}
	}
}
