/*
 * Finishes a track-info load on an Audio154706 screen. It closes the loading dialog, applies and
 * refreshes the metadata, and sets infoDialogShown before opening the info dialog. It then loads
 * the item's cache status by its path.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class SecondPlaybackStartRunnable implements Runnable
{
	final Audio154706 activity;
	final AudioItem item;
	final TrackInfo2 metadata;

	SecondPlaybackStartRunnable(Audio154706 activity, AudioItem item, TrackInfo2 metadata)
	{
		this.activity = activity;
		this.item = item;
		this.metadata = metadata;
	}

	@Override
	public final void run()
	{
		this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		Audio154706.applyTrackInfo(this.activity, this.item, this.metadata);
		Audio154706.refreshTrackInfo(this.activity);
		this.activity.infoDialogShown = true;
		this.activity.showDialog(PlaylistActivity.DIALOG_INFO);
		Audio154706.loadCacheStatus(this.activity, this.item.getPath());
	}
}
