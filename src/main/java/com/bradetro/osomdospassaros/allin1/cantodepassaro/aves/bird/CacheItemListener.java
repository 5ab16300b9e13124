/*
 * Passes a loaded item's track info on to the Audio154698 player, and on error code -1 or -3
 * stores the failing path in the player's errorUrl.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/** LoadListener implementation for a single item. */
final class CacheItemListener implements LoadListener
{

	// @formatter:off	
	
	final Audio154698 player;
	final AudioItem item;
	
	
	CacheItemListener (final Audio154698 iPlayer, final AudioItem iItem) {
		
		player = iPlayer;
		item = iItem;
	}
	
	@Override
	public final void onLoaded(final TrackInfo2 trackInfo) {
		
		player.onTrackInfoLoaded(item, trackInfo);
	}
	
	@Override
	public final void onError(final String filePath, final int whatHappened)
	{
		final StringBuilder sb = new StringBuilder("onError: ");
		
		sb.append(whatHappened).append(" for: ").append(filePath);
		
		final String message = sb.toString();
		
		// Codes -1 and -3 are handled the same way.
		switch (whatHappened)
		{
			case -1:
			{
				player.errorUrl = filePath;
				
				break;
			}
			case -3:
			{
				player.errorUrl = filePath;
				
				break;
			}
			// Any other code leaves errorUrl as it was.
			default:
				break;
		}
	}
	
	// @formatter:on
}
