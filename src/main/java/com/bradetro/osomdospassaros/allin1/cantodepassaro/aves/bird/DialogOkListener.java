/*
 * Dialog button listener that clears Audio154702's infoDialogShown flag, marking the info dialog
 * as dismissed when the button is clicked.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener {
	final Audio154702 activity;
	
	DialogOkListener(Audio154702 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.infoDialogShown = false;
	}
}
