/*
 * Listens for the ringtone service's RINGTONE_SET and ERROR broadcasts and tells them apart, but
 * takes no action on either one. Any other action is ignored as well.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

	class Audio154697$SetRingtoneReceiver extends BroadcastReceiver
	{
		/**
		 * Stored by the constructor but not used by onReceive.
		 */
		final Audio154697 activity;

		public Audio154697$SetRingtoneReceiver(Audio154697 activity)
		{
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();

			if ("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action))
			{
			}
			else
			{
				if ("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action))
					;
			}
		}
	}
