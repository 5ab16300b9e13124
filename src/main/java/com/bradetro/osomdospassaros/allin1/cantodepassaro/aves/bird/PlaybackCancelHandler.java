/*
 * Cancel listener that clears Audio154703's infoDialogShown flag whenever the dialog is cancelled
 * rather than closed by a button.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class PlaybackCancelHandler implements DialogInterface.OnCancelListener {
	final Audio154703 activity;
	
	PlaybackCancelHandler(Audio154703 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		this.activity.infoDialogShown = false;
	}
}
