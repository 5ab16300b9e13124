/*
 * Replaces the loading dialog with the info dialog for an Audio158750 owner. It applies the
 * callback's track info and refreshes the list, flags and shows DIALOG_INFO, and only then begins
 * loading the track by the item's id.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class LoadTrackRunnableAlt2 implements Runnable {
	final Audio158750 owner;
	final AudioItem item;
	final TrackInfo2 callback;
	
	LoadTrackRunnableAlt2(Audio158750 owner, 
			AudioItem item, TrackInfo2 callback) {
		this.owner = owner;
		this.item = item;
		this.callback = callback;
	}
	
	public final void run() {
		owner.removeDialog(PlaylistActivity.DIALOG_LOADING);
		Audio158750.applyTrackInfo(owner, item, callback);
		Audio158750.refreshPlaylistView(owner);
		owner.infoDialogShown = true;
		owner.showDialog(PlaylistActivity.DIALOG_INFO);
		Audio158750.startLoadingTrack(owner, item.getId());
	}
}
