/*
 * Resets an Audio158744 screen's infoDialogShown flag to false whenever a dialog carrying this
 * listener is cancelled instead of closed by a button.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Clears dialogShowing for Audio158744 when the dialog is cancelled.
 */
final class DismissCancelListenerC implements DialogInterface.OnCancelListener {
	final Audio158744 activity;
	
	DismissCancelListenerC(Audio158744 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.infoDialogShown = false;
	}
}
