/*
 * Closes the loading dialog on an Audio154704 screen and shows a long toast saying track info
 * could not be obtained, leaving all info fields as they were.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.Toast;

final class TrackInfoErrorRunnable5 implements Runnable
{
	final Audio154704 activity;

	TrackInfoErrorRunnable5(Audio154704 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		Toast.makeText(this.activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
	}
}
