/*
 * Matches the ringtone-set and ringtone-error broadcast actions and keeps the Audio158750 passed
 * to its constructor, but neither branch runs any code, so receiving either broadcast has no
 * effect on the player.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio158750$SetRingtoneReceiver extends BroadcastReceiver {
		private static final String BROADCAST_ACTION_RINGTONE_SET = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET";
		private static final String BROADCAST_ACTION_ERROR = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR";

		final Audio158750 player;
		
		/**
		 * The player reference is fixed here and never changes, matching the other receivers that
		 * take it the same way.
		 */
		public Audio158750$SetRingtoneReceiver(Audio158750 audio) {
			player = audio;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BROADCAST_ACTION_RINGTONE_SET.equals(action)) {
			}
			else if (BROADCAST_ACTION_ERROR.equals(action)) {
			}
		} // onReceive
	} // class Audio158750$SetRingtoneReceiver
