/*
 * Dialog button listener that clears Audio154703's infoDialogShown flag, so the activity knows the
 * info dialog is no longer up.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class DialogOkHandler implements DialogInterface.OnClickListener {
	final Audio154703 activity;
	
	DialogOkHandler(Audio154703 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.infoDialogShown = false;
	}
}
