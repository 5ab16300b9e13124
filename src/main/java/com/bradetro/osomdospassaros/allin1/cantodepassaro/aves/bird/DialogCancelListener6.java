/*
 * Resets the owner's infoDialogShown flag when the dialog is cancelled, undoing the flag that is
 * set before the info dialog is shown.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class DialogCancelListener6 implements DialogInterface.OnCancelListener {
	final Audio158747 owner;
	
	DialogCancelListener6(Audio158747 owner) {
		this.owner = owner;
	}
	
	public final void onCancel(DialogInterface dialog) {
		owner.infoDialogShown = false;
	}
}
