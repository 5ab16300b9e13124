/*
 * Runnable that closes the loading dialog on an Audio154699 player, copies the loaded track info
 * onto it, opens the info dialog and then makes the item's path the current track.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class AltPlayTrackRunnable implements Runnable
{

	// @formatter:off	
	
	final Audio154699 player;
	final AudioItem item;
	final TrackInfo2 trackInfo;
	
	
	AltPlayTrackRunnable (final Audio154699 iPlayer, final AudioItem iItem, final TrackInfo2 iTrackInfo) {
		
		player = iPlayer;
		item = iItem;
		trackInfo = iTrackInfo;
	}
	
	@Override
	public final void run() {
		
		player.removeDialog(PlaylistActivity.DIALOG_LOADING);
		
		player.applyTrackInfo(item, trackInfo);
		
		player.prepareInfoDialog();
		
		// The flag is set before showDialog so it already reads true when the dialog opens.
		player.infoDialogShown = true;
	    player.showDialog(PlaylistActivity.DIALOG_INFO);
	    
		String filePath = item.getPath();
		
		player.setCurrentTrack(filePath);
	}

	// @formatter:on
}
