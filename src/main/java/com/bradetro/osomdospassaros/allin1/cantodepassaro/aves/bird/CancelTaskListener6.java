/*
 * When its dialog is cancelled, this stops the owner's running info task with interruption, clears
 * the pending track and track info, and removes the loading dialog. With no task it does nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class CancelTaskListener6 implements DialogInterface.OnCancelListener {
	final Audio158747 owner;
	
	CancelTaskListener6(Audio158747 owner) {
		this.owner = owner;
	}
	
	public final void onCancel(DialogInterface dialog) {
		if (owner.infoTask != null) {
			owner.infoTask.cancel(true);
			Audio158747.clearPendingTrack(owner);
			Audio158747.resetTrackInfo(owner);
			owner.removeDialog(PlaylistActivity.DIALOG_LOADING);
		}
	}
}
