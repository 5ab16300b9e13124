/*
 * Handles a failed track info lookup for Audio154703 by removing the loading dialog and showing
 * unable_to_get_track_info in a long toast.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final class TrackInfoErrorTask implements Runnable {
	final Audio154703 activity;
	
	TrackInfoErrorTask(Audio154703 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		Toast.makeText(this.activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
	}
}
