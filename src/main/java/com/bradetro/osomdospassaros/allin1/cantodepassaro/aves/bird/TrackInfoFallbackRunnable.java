/*
 * Shows the info dialog for an item without fetched metadata. After closing the loading dialog and
 * resetting views and playback state, it takes the item's title and path and empties album,
 * artist, year and genre.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackInfoFallbackRunnable implements Runnable
{
	final Audio154704 activity;
	final AudioItem item;

	TrackInfoFallbackRunnable(Audio154704 activity, AudioItem item)
	{
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void run()
	{
		this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		Audio154704.resetTrackViews(this.activity);
		Audio154704.resetPlaybackState(this.activity);

		this.activity.infoTitle = this.item.getTitle();
		this.activity.infoAlbum = "";
		this.activity.infoArtist = "";
		this.activity.year = "";
		this.activity.infoGenre = "";
		this.activity.path = this.item.getPath();

		Audio154704.refreshTrackInfo(this.activity);
		// The flag is set before showDialog, so it is already true when the dialog opens.
		this.activity.infoDialogShown = true;
		this.activity.showDialog(PlaylistActivity.DIALOG_INFO);
	}
}
