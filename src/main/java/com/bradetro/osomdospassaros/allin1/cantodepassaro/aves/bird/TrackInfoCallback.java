package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Handles loaded track info for one item. It closes the loading dialog, clears the old info, and
 * fills title and path from the item and artist, album and year from the info. It then refreshes
 * the views, marks the dialog visible, resets track state and shows the info dialog.
 */
final class TrackInfoCallback implements TrackInfoCallback6 {
    final PlayerActivity activity;
    final AudioItem item;

    TrackInfoCallback(PlayerActivity audio, AudioItem playlistItem) {
        activity = audio;
        item = playlistItem;
    }

    @Override
    public final void onTrackInfo(TrackInfo2 trackInfo) {
        activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        PlayerActivity.clearTrackInfo(activity);
        activity.trackTitle = item.getTitle();
        // A null result still shows the dialog, with artist, album and year blank.
        if (trackInfo != null) {
            activity.trackArtist = trackInfo.getArtist();
            activity.trackAlbum = trackInfo.getAlbum();
            activity.trackYear = trackInfo.getYear();
        } else {
            activity.trackArtist = "";
            activity.trackAlbum = "";
            activity.trackYear = "";
        }
        // Genre is blank in every case, even when info was loaded.
        activity.trackGenre = "";
        activity.trackPath = item.getPath();
        PlayerActivity.refreshTrackViews(activity);
        activity.dialogVisible = true;
        PlayerActivity.resetTrackState(activity);
        activity.showDialog(PlaylistActivity.DIALOG_INFO);
    }
}
