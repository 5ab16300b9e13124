/*
 * Matches ringtone-set and ringtone-error broadcast actions for an Audio158740 screen; neither
 * branch does anything, so receiving either broadcast leaves the screen as it was.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio158740$SetRingtoneReceiver extends BroadcastReceiver {
	final Audio158740 audio;

	public Audio158740$SetRingtoneReceiver(Audio158740 audio) {
		super();
		this.audio = audio;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		
		if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action)) {
		} else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action)) {
		}
	}
}
