/*
 * A Runnable for the UI thread that closes the loading dialog, fills and shows an Audio158744
 * screen's info dialog, and then starts playing the item.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Like the info dialog path, but also starts playback of the item's key after showing dialog 2.
 */
final class PlayTrackRunnableC implements Runnable {
	final Audio158744 activity;
	final AudioItem    item;
	final TrackInfo2   info;
	
	PlayTrackRunnableC(Audio158744 activity, AudioItem item, TrackInfo2 info) {
		this.activity = activity;
		this.item     = item;
		this.info     = info;
	}
	
	@Override
	public final void run() {
		// removeDialog discards the managed loading dialog, so it is built afresh by
		// onCreateDialog the next time it is shown.
		activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		activity.updateTrackInfo(item, info);
		activity.showMetaData();
		
		activity.infoDialogShown = true;
		activity.showDialog(PlaylistActivity.DIALOG_INFO);
		// Playback begins only after the dialog is shown and dialogShowing is set.
		activity.startPlayback(item.getId());
	}
}
