/*
 * Shows Audio154702's info dialog for an item without loaded track info. After removing the
 * loading dialog, clearing the task and releasing the lock, it takes the title and description
 * from the item and blanks artist, album, genre and comment. It then prepares and shows the
 * dialog.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ShowTrackDialogRunnable implements Runnable {
	final AudioItem item;
	final Audio154702 activity;
	
	ShowTrackDialogRunnable(Audio154702 activity, AudioItem item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public final void run() {
		this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		
		this.activity.clearInfoTask();
		this.activity.releaseInfoLock();

		this.activity.infoTitle = this.item.getTitle();
		
		this.activity.infoArtist = "";
		this.activity.infoAlbum = "";
		this.activity.infoGenre = "";
		
		this.activity.infoComment = "";

		this.activity.infoDescription = this.item.getDescription();

		this.activity.prepareInfoDialog();
		
		this.activity.infoDialogShown = true;
		this.activity.showDialog(PlaylistActivity.DIALOG_INFO);
	}
}
