/*
 * Resets an Audio158744 screen's infoDialogShown flag to false when any button of a dialog
 * carrying this listener is clicked.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Clears dialogShowing for Audio158744 on any dialog button click.
 */
final class DismissClickListenerC implements DialogInterface.OnClickListener {
	final Audio158744 activity;
	
	DismissClickListenerC(Audio158744 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.infoDialogShown = false;
	}
}
