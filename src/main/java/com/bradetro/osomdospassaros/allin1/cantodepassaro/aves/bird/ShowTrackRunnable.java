/*
 * Shows loaded track info for one item. In order, it removes the loading dialog, applies the info,
 * prepares and shows the info dialog, then makes the item's path the current track.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ShowTrackRunnable implements Runnable {
	
	final Audio154709 audio;
	final AudioItem item;
	final TrackInfo2 trackInfo;
	
	ShowTrackRunnable(Audio154709 audio, AudioItem item, TrackInfo2 trackInfo)
	{
		this.audio = audio;
		this.item = item;
		this.trackInfo = trackInfo;
	}
	
	public final void run() {
		audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
    	
    	audio.applyTrackInfo(item, trackInfo);
    	audio.prepareInfoDialog();
    	audio.infoDialogShown = true;
       
    	audio.showDialog(PlaylistActivity.DIALOG_INFO);

    	audio.setCurrentTrack(item.getPath());
	}
	
}
