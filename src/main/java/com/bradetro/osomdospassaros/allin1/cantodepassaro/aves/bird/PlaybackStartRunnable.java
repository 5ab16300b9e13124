package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Fills and opens the info dialog on the UI thread, then reports the shown item's id.
 */
final class PlaybackStartRunnable implements Runnable
{
    final PlayerActivity2 activity;
    final TrackInfo2 callback;
    final AudioItem item;

    @Override
    public final void run()
    {
        activity.removeDialog(3);
        PlayerActivity2.fillTrackInfo(activity, item, callback);
        PlayerActivity2.prepareInfoDialog(activity);
        activity.dialogOpen = true;
        activity.showDialog(2);
        PlayerActivity2.onTrackInfoShown(activity, item.getId());
    }

    PlaybackStartRunnable(PlayerActivity2 playeractivity2, AudioItem audioitem, TrackInfo2 callback1)
    {
        super();
        activity = playeractivity2;
        item = audioitem;
        callback = callback1;
    }
}
