/*
 * Cancelling a dialog aborts a pending info task and undoes its setup: the info lock is released,
 * the task is cleared and the loading dialog is removed.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class CancelTrackInfoListener implements DialogInterface.OnCancelListener {
	
	final Audio154707 audio;
	
	CancelTrackInfoListener(Audio154707 audio)
	{
		this.audio = audio;
	}
	
	public final void onCancel(DialogInterface dialog) {
    	// With no task pending, cancelling does nothing.
    	if (audio.infoTask != null) {
    		audio.infoTask.cancel(true);
        	audio.releaseInfoLock();
    		audio.clearInfoTask();     
    		audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
    	}
    }
	
}
