/*
 * Shows the info dialog once an item's track info has arrived: it removes the loading dialog,
 * fills the info fields through fillTrackInfo, prepares and shows DIALOG_INFO, then passes the
 * item's id to onTrackInfoShown.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class PlaybackStartRunnable implements Runnable
{
    final Audio154692 activity;
    final TrackInfo2 callback;
    final AudioItem item;

    @Override
    public final void run()
    {
        activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        Audio154692.fillTrackInfo(activity, item, callback);
        Audio154692.prepareInfoDialog(activity);
        activity.infoDialogShown = true;
        activity.showDialog(PlaylistActivity.DIALOG_INFO);
        Audio154692.onTrackInfoShown(activity, item.getId());
    }

    PlaybackStartRunnable(Audio154692 playeractivity2, AudioItem audioitem, TrackInfo2 callback1)
    {
        super();
        activity = playeractivity2;
        item = audioitem;
        callback = callback1;
    }
}
