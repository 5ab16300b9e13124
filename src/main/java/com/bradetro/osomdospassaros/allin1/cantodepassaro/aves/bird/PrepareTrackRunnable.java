/*
 * Shows the info dialog for an item whose track info is already at hand. It removes the loading
 * dialog, applies the track info, prepares and shows the dialog, then sets the item's path as the
 * current track.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class PrepareTrackRunnable implements Runnable {
	final TrackInfo2 track;
	final AudioItem item;
	final Audio154703 activity;
	
	PrepareTrackRunnable(Audio154703 activity, AudioItem item, TrackInfo2 track) {
		this.activity = activity;
		this.item = item;
		this.track = track;
	}
	
	@Override
	public final void run() {
		this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		this.activity.applyTrackInfo(this.item, this.track);
		this.activity.prepareInfoDialog();
		this.activity.infoDialogShown = true;
		this.activity.showDialog(PlaylistActivity.DIALOG_INFO);
		this.activity.setCurrentTrack(this.item.getPath());
	}
}
