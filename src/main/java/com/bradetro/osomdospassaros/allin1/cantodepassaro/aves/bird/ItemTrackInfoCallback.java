/*
 * Receives track info for one item and shows it in the info dialog, after removing the loading
 * dialog and clearing the task.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ItemTrackInfoCallback implements TrackInfoCallback6 {
	
	final Audio154707 audio;
    final AudioItem item;
    
    ItemTrackInfoCallback(Audio154707 audio, AudioItem item)
    {
    	this.audio = audio;
    	this.item = item;
    }

	public final void onTrackInfo(TrackInfo2 trackInfo) {
		audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
    	
    	audio.clearInfoTask();
    	
    	audio.infoTitle = item.getTitle();

    	// A null result blanks artist, album and year; title and description come from the item
    	// either way.
    	if (trackInfo != null) {
	    	audio.infoArtist = trackInfo.getArtist();
	    	audio.infoAlbum = trackInfo.getAlbum();
	    	audio.year = trackInfo.getYear();
    	} else {
	    	audio.infoArtist = "";
	    	audio.infoAlbum = "";
	    	audio.year = "";
    	}

    	audio.infoComment = "";
    	audio.infoDescription = item.getDescription();
    	
    	audio.prepareInfoDialog();
    	audio.infoDialogShown = true;
    	// The lock is released only after the dialog fields are set and prepared, just before the
    	// dialog is shown.
    	audio.releaseInfoLock();
        
    	audio.showDialog(PlaylistActivity.DIALOG_INFO);
	}

}
