/*
 * When Audio154702's loading dialog is cancelled, it interrupts the pending info task, releases
 * the info lock, forgets the task and removes the dialog. It does nothing if no task exists.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class LoadingCancelListener implements DialogInterface.OnCancelListener {
	final Audio154702 activity;
	
	LoadingCancelListener(Audio154702 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		if (this.activity.infoTask != null) {
			this.activity.infoTask.cancel(true);
			this.activity.releaseInfoLock();
			this.activity.clearInfoTask();
			
			this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		}
	}
}
