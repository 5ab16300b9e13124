/*
 * Finishes an info request for one item: it closes the loading dialog and clears the task and
 * lock. It then shows the info dialog with the item's title and description, leaving artist,
 * album, year and comment blank.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ItemLoadedRunnable implements Runnable {
	
	final Audio154707 audio;
	final AudioItem item;
	
	ItemLoadedRunnable(Audio154707 audio, AudioItem item)
	{
		this.audio = audio;
		this.item = item;
	}

	public final void run() {
		audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
    	
    	audio.clearInfoTask();
    	audio.releaseInfoLock();
    	
    	audio.infoTitle = item.getTitle();

    	audio.infoArtist = "";
    	audio.infoAlbum = "";
    	audio.year = "";

    	audio.infoComment = "";
    	audio.infoDescription = item.getDescription();
    	
    	audio.prepareInfoDialog();
    	audio.infoDialogShown = true;
       
    	audio.showDialog(PlaylistActivity.DIALOG_INFO);
	}
    
}
