/*
 * Clears the owner's infoDialogShown flag when the dialog is cancelled, for example with the back
 * key.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class OnCancelResetListener implements DialogInterface.OnCancelListener {
	
	final Audio154707 audio;
	
	OnCancelResetListener(Audio154707 audio)
	{
		this.audio = audio;
	}

    public final void onCancel(DialogInterface dialog) {
    	audio.infoDialogShown = false;
    }
    
}
