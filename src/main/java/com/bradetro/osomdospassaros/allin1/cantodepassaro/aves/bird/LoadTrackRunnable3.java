/*
 * Swaps the loading dialog for the info dialog. It fills the owner's track info from the callback
 * and refreshes the list, sets infoDialogShown before showDialog, and then starts loading the
 * item's track by id.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class LoadTrackRunnable3 implements Runnable {
	final Audio158747 owner;
	final AudioItem item;
	final TrackInfo2 callback;
	
	LoadTrackRunnable3(Audio158747 owner, 
			AudioItem item, TrackInfo2 callback) {
		this.owner = owner;
		this.item = item;
		this.callback = callback;
	}
	
	public final void run() {
		owner.removeDialog(PlaylistActivity.DIALOG_LOADING);
		Audio158747.applyTrackInfo(owner, item, callback);
		Audio158747.refreshPlaylistView(owner);
		owner.infoDialogShown = true;
		owner.showDialog(PlaylistActivity.DIALOG_INFO);
		Audio158747.startLoadingTrack(owner, item.getId());
	}
}
