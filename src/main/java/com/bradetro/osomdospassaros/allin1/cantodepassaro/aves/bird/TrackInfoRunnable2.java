package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Shows the info dialog without loaded track info. Title and path come from the item, and artist,
 * album, year and genre are blank.
 */
final class TrackInfoRunnable2 implements Runnable {
    final PlayerActivity activity;
    final AudioItem item;

    TrackInfoRunnable2(PlayerActivity audio, AudioItem playlistItem) {
        activity = audio;
        item = playlistItem;
    }

    @Override
    public final void run() {
        activity.removeDialog(PlaylistActivity.DIALOG_LOADING);
        PlayerActivity.clearTrackInfo(activity);
        // Clearing and resetting run before the new fields are written.
        PlayerActivity.resetTrackState(activity);
        activity.trackTitle = item.getTitle();
        activity.trackArtist = "";
        activity.trackAlbum = "";
        activity.trackYear = "";
        activity.trackGenre = "";
        activity.trackPath = item.getPath();
        PlayerActivity.refreshTrackViews(activity);
        activity.dialogVisible = true;
        activity.showDialog(PlaylistActivity.DIALOG_INFO);
    }
}
