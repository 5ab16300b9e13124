/*
 * Swaps the loading dialog for the info dialog of one audio item, after refreshing the Audio158744
 * activity's track and metadata views.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackDialogRunnable2 implements Runnable {
	final Audio158744 activity;
	final AudioItem    item;
	
	TrackDialogRunnable2(Audio158744 activity, AudioItem item) {
		this.activity = activity;
		this.item     = item;
	}
	
	@Override
	public final void run() {
		activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		activity.updateTrackInfo();
		activity.updateMetaData();
		
		activity.infoTitle = item.getTitle();
		// Only the title and path come from the item. The other info fields are cleared to empty
		// strings before showMetaData runs.
		activity.infoArtist = "";
		activity.infoAlbum = "";
		activity.year      = "";
		activity.infoExtra = "";
		activity.path      = item.getPath();
		activity.showMetaData();

		// The flag is set before the dialog is shown.
		activity.infoDialogShown = true;
		activity.showDialog(PlaylistActivity.DIALOG_INFO);
	}
}
