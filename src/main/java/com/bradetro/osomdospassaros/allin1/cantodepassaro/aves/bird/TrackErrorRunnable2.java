/*
 * Removes the loading dialog from an Audio158744 activity and shows a long toast saying the track
 * info could not be fetched.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final class TrackErrorRunnable2 implements Runnable {
	final Audio158744 activity;
	
	TrackErrorRunnable2(Audio158744 activity) {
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
