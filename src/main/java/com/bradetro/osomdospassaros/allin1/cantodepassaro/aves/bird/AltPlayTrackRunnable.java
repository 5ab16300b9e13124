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
		
		// Dialog 3 is removed before dialog 2 is shown, so the two dialogs never stack.
		player.removeDialog(3);
		
		Audio154699.access$3200(player, item, trackInfo);
		
		Audio154699.access$4600(player);
		
		// The flag is set before showDialog, and the cancel and dismiss listeners clear it.
		player.infoDialogShown = true;
	    player.showDialog(2);
	    
		String filePath = item.getPath();
		
		Audio154699.access$4100(player, filePath);
	}

	// @formatter:on
}
