/*
 * Cancel listener that resets Audio154702's infoDialogShown flag to false when the dialog is
 * cancelled instead of confirmed.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class PlaybackCancelListener implements DialogInterface.OnCancelListener {
	final Audio154702 activity;
	
	PlaybackCancelListener(Audio154702 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		this.activity.infoDialogShown = false;
	}
}
