/*
 * Finishes a track-info load on an Audio154704 screen. It closes the loading dialog, applies and
 * refreshes the metadata, opens the info dialog and then loads the item's cache status by its
 * path.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class PlaybackStartRunnable3 implements Runnable
{
	final Audio154704 activity;
	final AudioItem item;
	final TrackInfo2 metadata;

	PlaybackStartRunnable3(Audio154704 activity, AudioItem item, TrackInfo2 metadata)
	{
		this.activity = activity;
		this.item = item;
		this.metadata = metadata;
	}

	@Override
	public final void run()
	{
		this.activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
		Audio154704.applyTrackInfo(this.activity, this.item, this.metadata);
		Audio154704.refreshTrackInfo(this.activity);
		// Set before showDialog; the dialog's click and cancel listeners clear it again.
		this.activity.infoDialogShown = true;
		this.activity.showDialog(PlaylistActivity.DIALOG_INFO);
		Audio154704.loadCacheStatus(this.activity, this.item.getPath());
	}
}
