/*
 * Callback that, once a track's tags arrive, copies the item's title and path and the info's
 * artist, album and year into the activity's fields, then opens the info dialog; the activity and
 * item are fixed when it is built.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Fills the metadata from the info, or blank strings when info is null, and shows dialog 2.
 */
final class TrackInfoListenerC implements TrackInfoCallback6 {
	final Audio158744 activity;
	final AudioItem item;
	
	TrackInfoListenerC(Audio158744 activity, AudioItem item) {
		this.activity = activity;
		this.item     = item;
	}
	
	@Override
	public final void onTrackInfo(TrackInfo2 info) {
		// The loading dialog is closed first, whatever the result, so a null info still ends the
		// loading state.
		activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		
		activity.updateTrackInfo();
		
		activity.infoTitle = item.getTitle();
		if (info != null) {
			activity.infoArtist = info.getArtist();
			activity.infoAlbum = info.getAlbum();
			activity.year      = info.getYear();
		} else {
			activity.infoArtist = "";
			activity.infoAlbum = "";
			activity.year      = "";
		}
		activity.infoExtra = "";
		activity.path      = item.getPath();

		activity.showMetaData();
		
		// Here the flag is set before updateMetaData, unlike the runnables that update first.
		activity.infoDialogShown = true;
		activity.updateMetaData();
		activity.showDialog(PlaylistActivity.DIALOG_INFO);
	}
}
