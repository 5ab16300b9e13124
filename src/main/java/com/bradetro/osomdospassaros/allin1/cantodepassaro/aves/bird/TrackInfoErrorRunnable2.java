/*
 * Removes the loading dialog and shows a long toast saying the track info could not be obtained,
 * using the player as the toast's Context.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final class TrackInfoErrorRunnable2 implements Runnable
{

	// @formatter:off
	
	final Audio154698 player;
	
	
	TrackInfoErrorRunnable2 (final Audio154698 iPlayer) {
		
		player = iPlayer;
	}
	
	@Override
	public final void run()
	{
		player.removeDialog(PlaylistActivity.DIALOG_LOADING);
		
		Toast.makeText(player, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
	}
	
	// @formatter:on
}
