package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/** Called when track info is loaded. */
final class TrackInfoLoadListener implements TrackInfoCallback6
{

	// @formatter:off

	final Audio154698 player;
	final AudioItem item;
	
	
	TrackInfoLoadListener (final Audio154698 iPlayer, final AudioItem iItem) {
		
		player = iPlayer;
		item = iItem;
	}

	
	@Override
	public final void onTrackInfo(final TrackInfo2 trackInfo)
	{
		player.removeDialog(3);
		
		Audio154698.access$5000(player);
		
		player.trackTitle = item.getTitle();
		
		// With no track info, artist, album and genre become empty strings rather than null, so
		// the dialog never reads nulls.
		if (trackInfo != null)
		{
			player.trackArtist = trackInfo.getArtist();
			player.trackAlbum = trackInfo.getAlbum();
			player.trackGenre = trackInfo.getGenre();
		}
        else
        {
        	player.trackArtist = "";
        	player.trackAlbum  = "";
        	player.trackGenre  = "";
        }
		
		// The comment field is always cleared; only the title and duration come from the item.
		player.trackComment = "";
		player.trackDuration = item.getDuration();
		
		Audio154698.access$4600(player);
		
		player.dialogActive = true;
		
		Audio154698.access$5300(player);
		
		player.showDialog(2);
	}
	
	// @formatter:on
}
