/*
 * Hands loaded track info for one item to its Audio154707 owner and records the failing URL for
 * error types -3 and -1.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ItemLoadListener implements LoadListener {
	
	final Audio154707 audio;
    final AudioItem item;
    
    ItemLoadListener(Audio154707 audio, AudioItem item)
    {
    	this.audio = audio;
    	this.item = item;
    }

	public final void onLoaded(TrackInfo2 trackInfo) {
		audio.onTrackInfoLoaded(item, trackInfo);
	}

	public final void onError(String url, int errorType) {
		String error = "onError: " + errorType + " for: " + url;

        // Other error types leave errorUrl unchanged.
        switch (errorType) {
        	case -3:
	    	case -1:
    	    	audio.errorUrl = url;
    	    	break;
        }
	}
    
}
