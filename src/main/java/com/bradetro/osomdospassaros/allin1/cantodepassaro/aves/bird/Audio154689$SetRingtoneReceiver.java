package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This BroadcastReceiver handles various events from the SetRingtone service.
 */
public class Audio154689$SetRingtoneReceiver extends BroadcastReceiver {
        final Audio154689 audio;

		public Audio154689$SetRingtoneReceiver(Audio154689 audio) {
			super();
			this.audio = audio;
		}

		@Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
           	// Both outcomes are received and ignored, so the ringtone service gets no feedback
           	// here.
           	if ("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action)) {
           		// nothing to do once the ringtone is set
        	} else if ("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action)) {
        		// errors are not reported
        	}
        }

    }
