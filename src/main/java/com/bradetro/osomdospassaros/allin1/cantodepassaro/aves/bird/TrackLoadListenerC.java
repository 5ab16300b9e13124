/*
 * Passes the result of a metadata load to the activity: a result goes to onTrackInfoLoaded with
 * the item it was made for, and a failure only records its URL.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Passes loaded info to the activity; on errors -1 and -3 it records the failing source URL.
 */
final class TrackLoadListenerC implements LoadListener {
	final Audio158744 activity;
	final AudioItem item;
	
	TrackLoadListenerC(Audio158744 activity, AudioItem item) {
		this.activity = activity;
		this.item     = item;
	}
	
	@Override
	public final void onLoaded(TrackInfo2 info) {
		// The item is passed along so the activity knows which track the info belongs to.
		activity.onTrackInfoLoaded(item, info);
	}
	
	@Override
	public final void onError(String sourceURL, int errorCode) {
		// The message is built but never used; other error codes leave errorSource unchanged.
		String error = "onError: " + errorCode + " for: " + sourceURL;
		switch (errorCode) {
			case -1:
			case -3:
				activity.errorUrl = sourceURL;
				break;
		}
	}
}
