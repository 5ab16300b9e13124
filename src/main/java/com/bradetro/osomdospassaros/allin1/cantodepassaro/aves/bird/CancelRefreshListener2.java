/*
 * Cancelling the loading dialog on an Audio158744 activity stops its pending info task, refreshes
 * the metadata and track views, and then removes the loading dialog.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class CancelRefreshListener2 implements DialogInterface.OnCancelListener {
	final Audio158744 activity;
	
	CancelRefreshListener2(Audio158744 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface arg0) {
		// Nothing happens when no info task exists.
		if (activity.infoTask != null) {
			activity.infoTask.cancel(true);
			activity.updateMetaData();
			activity.updateTrackInfo();
			activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		}
	}
}
