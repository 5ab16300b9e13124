/*
 * When its dialog is cancelled, interrupts the player's pending info task, then releases the info
 * lock, clears the task and removes the loading dialog.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class CancelTaskListener2 implements DialogInterface.OnCancelListener
{

	// @formatter:off	
	
	final Audio154698 player;
	
	
    CancelTaskListener2 (final Audio154698 iPlayer) {
    	
    	player = iPlayer;
    }

    @Override
    public final void onCancel(final DialogInterface dialog)
    {
        // With no task pending nothing happens, and the loading dialog is not removed here.
        if (player.infoTask != null)
        {
            player.infoTask.cancel(true);
            
            player.releaseInfoLock();
            player.clearInfoTask();
            
            player.removeDialog(PlaylistActivity.DIALOG_LOADING);
        }
    }
    
	// @formatter:on
}
