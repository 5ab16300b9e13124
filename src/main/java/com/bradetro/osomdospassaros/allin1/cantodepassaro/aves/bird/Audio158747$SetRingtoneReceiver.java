/*
 * Receives the ringtone service's result broadcasts for the Audio158747 activity and matches
 * RINGTONE_SET and ERROR, but neither branch changes the activity or reads the intent's extras.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio158747$SetRingtoneReceiver extends BroadcastReceiver {
		
		final Audio158747 audio;
		
		public Audio158747$SetRingtoneReceiver(Audio158747 activity) {
			super();
			audio = activity;
		}

		@Override
		public void onReceive(Context context, Intent i) {
			String action = i.getAction();
			if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action)) {
				// Nothing to do.
			} else if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action)) {
				// Nothing to do.
			}
		}
	}
