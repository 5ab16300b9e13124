/*
 * Clears the player's infoDialogShown flag when its dialog is cancelled rather than closed by a
 * button.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnCancelListener
{

	// @formatter:off	
	
	final Audio154698 player;
	
	
	CancelDismissListener (final Audio154698 iPlayer) {
		
		player = iPlayer;
	}
	
	@Override
	public final void onCancel(final DialogInterface dialog) {
		
		player.infoDialogShown = false;
	}
	
	// @formatter:on
}
