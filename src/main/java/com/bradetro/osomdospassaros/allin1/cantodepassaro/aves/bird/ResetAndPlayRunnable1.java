package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Opens the info dialog with only the title and path, all other fields blank.
 */
final class ResetAndPlayRunnable1 implements Runnable
{
    final PlayerActivity activity;
    final AudioItem item;

    ResetAndPlayRunnable1(PlayerActivity audio, AudioItem audioitem)
    {
        super();
        activity = audio;
        item = audioitem;
    }

    @Override
    public final void run()
    {
        activity.removeDialog(3);
        PlayerActivity.finishInfoLoad(activity);
        PlayerActivity.releaseInfoTask(activity);
        activity.trackName = item.getTitle();
        activity.artist = "";
        activity.album = "";
        activity.genre = "";
        activity.comment = "";
        activity.path = item.getPath();
        PlayerActivity.prepareInfoDialog(activity);
        activity.dialogOpen = true;
        activity.showDialog(2);
    }
}
