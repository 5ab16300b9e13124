/*
 * Reports a failed track info lookup on Audio154702: it removes the loading dialog and shows the
 * unable_to_get_track_info message as a long toast.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final class TrackInfoErrorRunnable4 implements Runnable {
	final Audio154702 activity;
	
	TrackInfoErrorRunnable4(Audio154702 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		Toast.makeText(this.activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
	}
}
