package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Clears dialogShowing for Audio158744 on any dialog button click.
 */
final class DismissClickListener2 implements DialogInterface.OnClickListener {
	final Audio158744 activity;
	
	DismissClickListener2(Audio158744 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dialogShowing = false;
	}
}
