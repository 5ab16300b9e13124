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
		player.removeDialog(PlaylistActivity.DIALOG_LOADING);
		
		player.clearInfoTask();
		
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
		
		player.prepareInfoDialog();
		
		player.infoDialogShown = true;
		
		player.releaseInfoLock();
		
		player.showDialog(PlaylistActivity.DIALOG_INFO);
	}
	
	// @formatter:on
}
