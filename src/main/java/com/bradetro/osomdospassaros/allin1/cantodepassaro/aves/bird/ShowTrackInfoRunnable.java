/*
 * Opens the info dialog for an item using only its title and path, blanking artist, album, genre
 * and comment, after removing the loading dialog and clearing the info task and lock.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ShowTrackInfoRunnable implements Runnable
{

	// @formatter:off
	
	final Audio154698 player;
	final AudioItem item;
	
	
	ShowTrackInfoRunnable (final Audio154698 iPlayer, final AudioItem iItem) {
		
		player = iPlayer;
		item = iItem;
	}
	
	@Override
	public final void run()
	{
		player.removeDialog(PlaylistActivity.DIALOG_LOADING);
		
		player.clearInfoTask();
		player.releaseInfoLock();
		
		player.infoTitle = item.getTitle();
		player.infoArtist = "";
		player.infoAlbum = "";
		player.infoGenre = "";
		player.infoComment = "";
		player.path = item.getPath();
		
		player.prepareInfoDialog();
		
		player.infoDialogShown = true;
	    player.showDialog(PlaylistActivity.DIALOG_INFO);
	}

	// @formatter:on
}
