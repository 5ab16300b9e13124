/*
 * Fills the Audio154704 info fields for one item and opens the info dialog. Title and path always
 * come from the item. Album, artist and year come from the fetched info, or become empty strings
 * when it is null, and genre is always cleared.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackInfoCallback3 implements TrackInfoCallback6
{
	final Audio154704 activity;
	final AudioItem item;

	TrackInfoCallback3(Audio154704 activity, AudioItem item)
	{
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onTrackInfo(TrackInfo2 info)
	{
		this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		Audio154704.resetTrackViews(this.activity);

		this.activity.infoTitle = this.item.getTitle();

		if (info != null)
		{
			this.activity.infoAlbum = info.getAlbum();
			this.activity.infoArtist = info.getArtist();
			this.activity.year = info.getYear();
		}
		else
		{
			this.activity.infoAlbum = "";
			this.activity.infoArtist = "";
			this.activity.year = "";
		}

		this.activity.infoGenre = "";
		this.activity.path = this.item.getPath();

		Audio154704.refreshTrackInfo(this.activity);
		// The flag is set before showDialog, and playback state is reset between the two.
		this.activity.infoDialogShown = true;
		Audio154704.resetPlaybackState(this.activity);
		this.activity.showDialog(PlaylistActivity.DIALOG_INFO);
	}
}
