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
		
		player.infoTitle = item.getTitle();
		
		// With no track info, artist, album and genre become empty strings rather than null, so
		// the dialog never reads nulls.
		if (trackInfo != null)
		{
			player.infoArtist = trackInfo.getArtist();
			player.infoAlbum = trackInfo.getAlbum();
			player.infoGenre = trackInfo.getGenre();
		}
        else
        {
        	player.infoArtist = "";
        	player.infoAlbum  = "";
        	player.infoGenre  = "";
        }
		
		// The comment field is always cleared; only the title and path come from the item.
		player.infoComment = "";
		player.path = item.getPath();
		
		Audio154698.access$4600(player);
		
		player.infoDialogShown = true;
		
		Audio154698.access$5300(player);
		
		player.showDialog(2);
	}
	
	// @formatter:on
}
