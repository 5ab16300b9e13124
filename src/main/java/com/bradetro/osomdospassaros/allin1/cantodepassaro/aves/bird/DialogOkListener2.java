/*
 * Any button click, whatever its which value, resets the owner's infoDialogShown flag, the same
 * effect as cancelling the dialog.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class DialogOkListener2 implements DialogInterface.OnClickListener {
	final Audio158747 owner;
	
	DialogOkListener2(Audio158747 owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
        owner.infoDialogShown = false;
	}
}
