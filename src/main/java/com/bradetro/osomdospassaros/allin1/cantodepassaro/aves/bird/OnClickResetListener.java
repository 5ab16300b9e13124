/*
 * Clears the owner's infoDialogShown flag whenever any dialog button is clicked; which is ignored.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class OnClickResetListener implements DialogInterface.OnClickListener {

	final Audio154707 audio;
	
	OnClickResetListener(Audio154707 audio)
	{
		this.audio = audio;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
    	audio.infoDialogShown = false;
    }
	
}
