/*
 * When the loading dialog is cancelled, it interrupts the pending info task, releases the info
 * lock, clears the task reference and removes the loading dialog. With no task pending, it does
 * nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class LoadingCancelHandler implements DialogInterface.OnCancelListener {
	final Audio154703 activity;
	
	LoadingCancelHandler(Audio154703 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		if (this.activity.infoTask != null) {
			this.activity.infoTask.cancel(true);
			this.activity.releaseInfoLock();
			this.activity.clearInfoTask();
			
			activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		}
	}
}
