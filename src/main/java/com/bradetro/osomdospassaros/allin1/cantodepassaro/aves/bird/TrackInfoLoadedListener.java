/*
 * Receives loaded track info for one AudioItem and shows it in Audio154702's info dialog. The
 * title and description come from the item, and artist, album and genre come from the info. The
 * info lock is released only after the dialog has been prepared.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackInfoLoadedListener implements TrackInfoCallback6 {
	final AudioItem item;
	final Audio154702 activity;
	
	TrackInfoLoadedListener(Audio154702 activity, AudioItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onTrackInfo(TrackInfo2 info) {
		this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		this.activity.clearInfoTask();

		this.activity.infoTitle = this.item.getTitle();

		if (info != null) {
			this.activity.infoArtist = info.getArtist();
			this.activity.infoAlbum = info.getAlbum();
			this.activity.infoGenre = info.getGenre();
		} else {
			// When no info arrives, these fields are blanked so the dialog never shows details
			// left over from a previous track.
			this.activity.infoArtist = "";
			this.activity.infoAlbum = "";
			this.activity.infoGenre = "";
		}

		this.activity.infoComment = "";

		this.activity.infoDescription = this.item.getDescription();

		this.activity.prepareInfoDialog();

		this.activity.infoDialogShown = true;

		this.activity.releaseInfoLock();

		this.activity.showDialog(PlaylistActivity.DIALOG_INFO);
	}
}
