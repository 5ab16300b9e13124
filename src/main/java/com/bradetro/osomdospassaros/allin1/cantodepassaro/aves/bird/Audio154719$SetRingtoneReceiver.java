package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154719$SetRingtoneReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		// Both actions are matched but do nothing, so these broadcasts are taken in and have no
		// effect.
		if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action)) {
			// the result of setting a ringtone is not shown
		} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action)) {
			// errors while setting a ringtone are not shown
		}
	}

	public Audio154719$SetRingtoneReceiver(final Audio154719 audio154719) {
		this.service = audio154719;
	}
	
	final Audio154719 service;
}
