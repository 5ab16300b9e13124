package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

	public class Audio154691$SetRingtoneReceiver extends BroadcastReceiver {

		final Audio154691 owner;

		/**
		 * Constructor.
		 * 
		 * @param owner
		 *            The owner {@link Audio154691} instance with which
		 *            we will interact.
		 */
		public Audio154691$SetRingtoneReceiver(Audio154691 owner) {
			super();
			this.owner = owner;
		}

		/**
		 * Receives the results of the ringtone service; no action is taken.
		 * 
		 */
		@Override
		public void onReceive(Context context,
				Intent intent) 
		{

			// Both results are matched, but neither one leads to any action.
			String action = intent.getAction();

			if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action))
			{
			}
			else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action))
			{
			}
		} 
	}
