/*
 * Removes the loading dialog and shows a long toast with the unable_to_get_track_info string,
 * using the owner as the toast's context.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final class UnableToGetInfoRunnable4 implements Runnable {
	final Audio158747 owner;
	
	UnableToGetInfoRunnable4(Audio158747 owner) {
		this.owner = owner;
	}
	
	public final void run() {
		owner.removeDialog(PlaylistActivity.DIALOG_LOADING);
		Toast.makeText(owner, R.string.unable_to_get_track_info, 
				Toast.LENGTH_LONG).show();
	}
}
