/*
 * Acts on a cancelled loading dialog. It cancels the screen's info task with interruption allowed,
 * resets playback state and track views, and removes the loading dialog. With no info task,
 * nothing is done.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;

final class TaskCancelListener2 implements DialogInterface.OnCancelListener
{
	final Audio154704 activity;

	TaskCancelListener2(Audio154704 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		if (this.activity.infoTask != null)
		{
			this.activity.infoTask.cancel(true);
			Audio154704.resetPlaybackState(this.activity);
			Audio154704.resetTrackViews(this.activity);
			this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		}
	}
}
