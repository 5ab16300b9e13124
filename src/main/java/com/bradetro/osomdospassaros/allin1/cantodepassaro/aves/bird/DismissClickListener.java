/*
 * Click handler that only resets the player's infoDialogShown flag; which is ignored, so every
 * button acts the same.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{

	// @formatter:off	
	
	final Audio154698 player;
	
	
	DismissClickListener (final Audio154698 iPlayer) {
		
		player = iPlayer;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		
		player.infoDialogShown = false;
	}
	
	// @formatter:on
}
