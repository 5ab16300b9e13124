/*
 * Passes a loaded track and its item to Audio154703.onTrackInfoLoaded. On error it stores the
 * media id in errorUrl only for codes -1 and -3, and ignores every other code.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class TrackLoadListener2 implements LoadListener {
	final AudioItem item;
	final Audio154703 activity;
	
	TrackLoadListener2(Audio154703 activity, AudioItem item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public final void onLoaded(TrackInfo2 track) {
		this.activity.onTrackInfoLoaded(this.item, track);
	}

	@Override
	public final void onError(String mediaId, int code) {
		String msg = "onError: " + code + " for: " + mediaId;

		switch (code) {
		case -3:
		case -1:
			this.activity.errorUrl = mediaId;
		break;
		}
	}
}
