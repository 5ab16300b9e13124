/*
 * Works with the runnables that set infoDialogShown to true just before showing the info dialog,
 * so the flag tracks whether that dialog is open.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Any button clears infoDialogShown, whichever one was pressed.
 */
final class DialogClickListener3 implements DialogInterface.OnClickListener
{
	final Audio154704 activity;

	DialogClickListener3(Audio154704 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.activity.infoDialogShown = false;
	}
}
