/*
 * Forwards a loaded track to Audio158747.onTrackLoaded together with the item it was built for. On
 * error, types -3 and -1 store the message in the owner's errorUrl, and other types change
 * nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackListenerAdapter implements LoadListener {
	final Audio158747 owner;
	final AudioItem item;
	
	TrackListenerAdapter(Audio158747 owner, AudioItem item) {
		this.owner = owner;
		this.item = item;
	}
	
	public final void onLoaded(TrackInfo2 track) {
		Audio158747.onTrackLoaded(owner, item, track);
	}

	public final void onError(String message, int type) {
		String error = "onError: " + type + " for: " + message;
		switch (type) {
			case -3:
			case -1:
				owner.errorUrl = message;
				break;
		
			default:
				break;
		}
	}
}
