package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives broadcast events from the set ringtone service.
 *
 */
public class Audio154701$SetRingtoneReceiver extends BroadcastReceiver {

	/**
	 * Reference to the owner of this receiver.
	 */
	final Audio154701 owner;
	
	/**
	 * Create an object of this type, specifying its owner.
	 * @param a_owner Owner of this receiver.
	 */
	public Audio154701$SetRingtoneReceiver(Audio154701 a_owner) {
		
		owner = a_owner;
		
	}

	@Override
	public void onReceive(Context a_activity, Intent a_intent) {

		final String action = a_intent.getAction();

		// Both results are received but need no handling. The receiver only consumes the
		// broadcasts.
		if ("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.RINGTONE_SET".equals(action)) {
			
			// Nothing to do

		} else if ("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService.ERROR".equals(action)) {

			// Nothing to do

		}
		
	} // onReceive

}
