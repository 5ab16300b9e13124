/*
 * Listens for the two ringtone-service results, RINGTONE_SET and ERROR, but only reads the action.
 * Both branches are empty, so receiving either broadcast leaves the activity unchanged; any
 * reaction to a ringtone result would go into these branches.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154710$SetRingtoneReceiver extends BroadcastReceiver {
	final Audio154710 activity;
	
	public Audio154710$SetRingtoneReceiver(Audio154710 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// neither result of the ringtone service needs handling here
		if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action)) {
		} else if("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action)) {
		}
	}

}
