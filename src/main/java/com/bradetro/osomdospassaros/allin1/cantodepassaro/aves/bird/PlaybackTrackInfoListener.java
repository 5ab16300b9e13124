/*
 * Fills Audio154703's info fields from one AudioItem and its loaded track info, then shows the
 * info dialog. The loading dialog and task reference are cleared first, and the info lock is
 * released just before the dialog is shown.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class PlaybackTrackInfoListener implements TrackInfoCallback6 {
	final AudioItem item;
	final Audio154703 activity;
	
	PlaybackTrackInfoListener(Audio154703 activity, AudioItem item) {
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
			// A null info gives empty artist, album and genre, so values from an earlier item are
			// never kept.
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
