/*
 * Resets an Audio158740 screen's infoDialogShown flag to false when any button of a dialog
 * carrying this listener is clicked.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Clears dialogShowing when a dialog button is clicked; the value of which is ignored.
 */
final class DismissClickListenerB implements DialogInterface.OnClickListener {
	final Audio158740 activity;
	
	DismissClickListenerB(Audio158740 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.infoDialogShown = false;
	}
}
