package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

/**
 * Clears infoDialogShown so the dialog counts as closed when dismissed without a button.
 */
final class DialogCancelListener3 implements DialogInterface.OnCancelListener
{
	final Audio154704 activity;

	DialogCancelListener3(Audio154704 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		this.activity.infoDialogShown = false;
	}
}
