/*
 * Closes the loading dialog and shows a long toast; removeDialog discards the dialog, so it is
 * rebuilt the next time it shows.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final class TrackInfoErrorRunnable154707 implements Runnable {
	
	final Audio154707 audio;
	
	TrackInfoErrorRunnable154707(Audio154707 audio)
	{
		this.audio = audio;
	}

	/**
	 * Closes dialog 3 and reports that track info could not be fetched.
	 */
	public final void run() {
		audio.removeDialog(PlaylistActivity.DIALOG_LOADING);
    	Toast.makeText(audio, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
	}
    
}
