/*
 * Shows the info dialog with only the item's title and description, blanking artist, album, year
 * and extra. The loading dialog, earlier info and pending track are cleared first, and
 * infoDialogShown is set before showDialog.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ShowTrackInfoRunnable2 implements Runnable {
	final Audio158747 owner;
	final AudioItem item;
	
	ShowTrackInfoRunnable2(Audio158747 owner, AudioItem item) {
		this.owner = owner;
		this.item = item;
	}
	
	public final void run() {
		owner.removeDialog(PlaylistActivity.DIALOG_LOADING);
		Audio158747.resetTrackInfo(owner);
		Audio158747.clearPendingTrack(owner);
		owner.infoTitle = item.getTitle();
		owner.infoArtist = "";
		owner.infoAlbum = "";
		owner.year = "";
		owner.infoExtra = "";
		owner.infoDescription = item.getDescription();
		Audio158747.refreshPlaylistView(owner);
		owner.infoDialogShown = true;
		owner.showDialog(PlaylistActivity.DIALOG_INFO);
	}
}
