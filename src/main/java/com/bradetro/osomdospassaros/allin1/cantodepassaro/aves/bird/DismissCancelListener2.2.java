package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Clears dialogShowing for Audio158744 when the dialog is cancelled.
 */
final class DismissCancelListener2 implements DialogInterface.OnCancelListener {
	final Audio158744 activity;
	
	DismissCancelListener2(Audio158744 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.dialogShowing = false;
	}
}
