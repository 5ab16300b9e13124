/*
 * Runs on the Audio154698 player: removes the loading dialog, copies the loaded track info onto
 * the player, opens the info dialog and then makes the item's path the current track.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class PlayTrackRunnable2 implements Runnable
{
	
	// @formatter:off	
	
	final Audio154698 owner;
	final AudioItem item;
	final TrackInfo2 trackInfo;
	
	
	PlayTrackRunnable2 (final Audio154698 iOwner, final AudioItem iItem, final TrackInfo2 iTrackInfo) {
		
		owner = iOwner;
		item = iItem;
		trackInfo = iTrackInfo;
	}

	@Override
	public final void run() {
		
		owner.removeDialog(PlaylistActivity.DIALOG_LOADING);
		
		owner.applyTrackInfo(item, trackInfo);
		
		owner.prepareInfoDialog();
		
		// The flag is set before showDialog so it is already true once the dialog is up.
		owner.infoDialogShown = true;
	    owner.showDialog(PlaylistActivity.DIALOG_INFO);
	    
		final String filePath = item.getPath();
		
		owner.setCurrentTrack(filePath);
	}
	
	// @formatter:on
}
