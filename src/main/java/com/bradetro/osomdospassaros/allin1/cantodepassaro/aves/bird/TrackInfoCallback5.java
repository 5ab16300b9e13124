/*
 * Shows fetched track info in the owner's info dialog. Title and description always come from the
 * item. Artist, album and year come from info, or are blank when info is null. After the list
 * refresh it flags the dialog as shown, clears the pending track and opens DIALOG_INFO.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackInfoCallback5 implements TrackInfoCallback6 {
	final Audio158747 owner;
	final AudioItem item;
	
	TrackInfoCallback5(Audio158747 owner, AudioItem item) {
		this.owner = owner;
		this.item = item;
	}
	
	public final void onTrackInfo(TrackInfo2 info) {
		
		owner.removeDialog(PlaylistActivity.DIALOG_LOADING);
		Audio158747.resetTrackInfo(owner);
		owner.infoTitle = item.getTitle();
		
		if (info != null) {
			owner.infoArtist = info.getArtist();
			owner.infoAlbum = info.getAlbum();
			owner.year = info.getYear();
		}
		else {
			owner.infoArtist = "";
			owner.infoAlbum = "";
			owner.year = "";
		}
		
		owner.infoExtra = "";
		owner.infoDescription = item.getDescription();
		
		Audio158747.refreshPlaylistView(owner);
		
		owner.infoDialogShown = true;
		Audio158747.clearPendingTrack(owner);
		owner.showDialog(PlaylistActivity.DIALOG_INFO);
	}
}
