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

	/**
	 * Replaces the loading dialog 3 with the info dialog 2; without metadata album, artist and
	 * year become empty strings.
	 */
	@Override
	public final void onTrackInfo(TrackInfo2 info)
	{
		this.activity.removeDialog(3);
		Audio154704.resetTrackViews(this.activity);

		this.activity.title = this.item.getTitle();

		if (info != null)
		{
			this.activity.album = info.getAlbum();
			this.activity.artist = info.getArtist();
			this.activity.year = info.getYear();
		}
		else
		{
			this.activity.album = "";
			this.activity.artist = "";
			this.activity.year = "";
		}

		// Genre is always cleared, whatever the metadata holds.
		this.activity.genre = "";
		this.activity.path = this.item.getPath();

		Audio154704.refreshTrackInfo(this.activity);
		this.activity.dialogActive = true;
		Audio154704.resetPlaybackState(this.activity);
		this.activity.showDialog(2);
	}
}
