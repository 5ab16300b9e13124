/*
 * Removes the loading dialog from an Audio158740 activity and shows a long toast saying the track
 * info could not be fetched.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final class TrackErrorRunnable implements Runnable {
	final Audio158740 activity;
	
	TrackErrorRunnable(Audio158740 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		Toast.makeText(activity, 
					   R.string.unable_to_get_track_info, 
					   Toast.LENGTH_LONG).show();
	}
}
