/*
 * Resets an Audio158740 screen's infoDialogShown flag to false whenever a dialog carrying this
 * listener is cancelled instead of closed by a button.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Clears dialogShowing when the dialog is cancelled, so cancel and button dismissal leave the same
 * state.
 */
final class DismissCancelListenerB implements DialogInterface.OnCancelListener {
	final Audio158740 activity;
	
	DismissCancelListenerB(Audio158740 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.infoDialogShown = false;
	}
}
