/*
 * A BroadcastReceiver tied to an Audio154716 through its constructor. onReceive compares the
 * incoming action with the ringtone-set and ringtone-error actions and takes no further step on
 * either.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio154716$SetRingtoneReceiver
		extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action));
		if("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action));
	}

	/**
	 * Final, and set only by the constructor.
	 */
	final Audio154716 owner;

	public Audio154716$SetRingtoneReceiver(Audio154716 audio154716)
	{
		super();
		owner = audio154716;
	}
}
