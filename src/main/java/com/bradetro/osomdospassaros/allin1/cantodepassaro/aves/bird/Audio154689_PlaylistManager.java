/*
 * Runs playlist load, expand and save requests one at a time on a background worker and reports
 * each outcome as a broadcast. onHandleIntent dispatches on the action. LOAD reads a stored
 * playlist through a PlaylistStore and rejects it if it is older than a maximum age. EXPAND
 * rebuilds the current playlist with tracks from four string-array resources through a
 * PlaylistExpander, and SAVE writes the current playlist to a file. Results reach other components
 * through the static currentPlaylist, which is set before the success broadcast goes out, and
 * every status change is mirrored to shared preferences so static helpers can query progress
 * without the service. CANCEL is acted on in onStartCommand so it can interrupt work already in
 * progress.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio154689_PlaylistManager extends IntentService {

    /**
     * Set on the main thread by a CANCEL intent and read on the worker thread, hence volatile.
     * Nothing resets it, so it stays true for the rest of this instance's life.
     */
    private volatile boolean cancelled;
    /**
     * Last status written by setStatus. broadcastError and the NOT_LOADED broadcast report this
     * field, so setStatus must run before either of them.
     */
    private volatile PlaylistStatus status =
            PlaylistStatus.UNKNOWN;
    /**
     * The store task in progress, kept so that onDestroy and CANCEL can mark it cancelled from
     * another thread.
     */
    private volatile PlaylistStore cache;
    private volatile PlaylistExpander expander;

    public Audio154689_PlaylistManager() {
        super("Audio154689_PlaylistManager");
    }

    /**
     * Shared by every instance and by the UI. LOAD and EXPAND replace it before broadcasting
     * success, and SAVE and EXPAND read it as their input.
     */
    private static Playlist currentPlaylist;

    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    /**
     * Returns null when the store is cancelled or failed, or when the file is missing, unreadable
     * or stale. A cancelled or failed store leaves the status unchanged. Example with cacheMaxAge
     * 86400000: a timestamp 90000000 ms old gives STALE and null, while one 1000 ms old gives
     * FRESH and a playlist.
     */
    private Playlist loadPlaylist(String fileName, long cacheMaxAge) {

        cache = new PlaylistStore();
        if (cache == null) {
            return null;
        }

        Playlist playlist = null;
        try {
            // The clock is read before loading, so the age is measured from the moment the load
            // started.
            long timeMillis = System.currentTimeMillis();
            cache.load(this, fileName);
            if (cache.isCancelled() || cache.isFailed()) {
                return null;
            }
            long cacheAge = timeMillis - cache.timestamp;
            // A cacheMaxAge of 0 or less turns off the age check. A negative age, meaning the
            // timestamp is in the future, also counts as stale.
            if (cacheMaxAge > 0 && (cacheAge < 0 || cacheAge > cacheMaxAge)) {
                setStatus(PlaylistStatus.STALE);
            } else {
                playlist = cache.toPlaylist(this);
                setStatus(PlaylistStatus.FRESH);
            }
        }
        catch (FileNotFoundException e) {
            setStatus(PlaylistStatus.NOT_FOUND);
        }
        catch (IOException e) {
            e.printStackTrace();
            setStatus(PlaylistStatus.ERROR_LOADING);
        }

        return playlist;
    }

    /**
     * Returns UNKNOWN when no status has been stored. A stored name that matches no constant makes
     * valueOf throw IllegalArgumentException.
     */
    static PlaylistStatus getStoredStatus(ContextWrapper contextWrapper) {
        PlaylistStatus status = PlaylistStatus.UNKNOWN;
        SharedPreferences statusPreferences = contextWrapper.getSharedPreferences(
                "com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager", Context.MODE_PRIVATE);
        if (statusPreferences != null && statusPreferences.contains("STATUS")) {
            status = PlaylistStatus.valueOf(
                    statusPreferences.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
        }
        return status;
    }

    static void setCurrentPlaylist(Playlist playlist) {
        currentPlaylist = playlist;
    }

    /**
     * Writes the playlist, then broadcasts PLAYLIST_SAVED with the filename. A null playlist, a
     * null or empty filename, or an IOException all fall through to ERROR_SAVING and an error
     * broadcast.
     */
    private void savePlaylist(Playlist playlist, String fileName) {
        if (playlist != null && fileName != null &&
                !"".equals(fileName)) {
            setStatus(PlaylistStatus.SAVING);

            cache = new PlaylistStore(playlist);
            if (cache == null) {
                return;
            }

            try {
                cache.save(this, fileName);
                setStatus(PlaylistStatus.SAVED);
                Intent i = new Intent();
                i.setAction("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager.broadcast.PLAYLIST_SAVED");
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.putExtra("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", fileName);
                this.sendBroadcast(i);
                return;
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        // invalid arguments or a failed write end up here
        setStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError(fileName, null);
    }

    /**
     * Writes the status to the field and, with a synchronous commit, to preferences. The static
     * helpers read the stored copy.
     */
    private void setStatus(PlaylistStatus value) {
        status = value;
        SharedPreferences statusPreferences = getSharedPreferences(
                "com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager", MODE_PRIVATE);
        if (statusPreferences != null) {
            SharedPreferences.Editor editor = statusPreferences.edit();
            if (editor != null) {
                editor.putString("STATUS", value.name());
                editor.commit();
            }
        }
    }

    /**
     * Sends the current status field together with whichever of the filename and playlist id are
     * non-null.
     */
    private void broadcastError(String filename, String playlistId) {
        Intent i = new Intent();
        i.setAction("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager.broadcast.ERROR");
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.putExtra("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
        if (filename != null) {
            i.putExtra("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
        }
        if (playlistId != null) {
            i.putExtra("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);
        }
        this.sendBroadcast(i);
    }

    /**
     * These helpers read the last stored status, so they reflect whatever was last written by any
     * instance of the service.
     */
    static boolean isExpanding(ContextWrapper contextWrapper) {
        PlaylistStatus status = getStoredStatus(contextWrapper);
        return status == PlaylistStatus.EXPANDING;
    }

    static boolean isLoadingOrExpanding(ContextWrapper contextWrapper) {
        PlaylistStatus status = getStoredStatus(contextWrapper);
        return status == PlaylistStatus.LOADING ||
                status == PlaylistStatus.EXPANDING;
    }

    static boolean isSavingOrExpanding(ContextWrapper contextWrapper) {
        PlaylistStatus status = getStoredStatus(contextWrapper);
        return status == PlaylistStatus.SAVING ||
                status == PlaylistStatus.EXPANDING;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * A store in the middle of a save is not marked cancelled. A pending or running expander is
     * always cancelled.
     */
    @Override
    public void onDestroy() {
        if (status != PlaylistStatus.SAVING
                && cache != null &&
                (cache.isPending() || cache.isRunning())) {
            cache.state = TaskState.CANCELLED;
        }
        if (expander != null &&
                (expander.isPending() || expander.isRunning())) {
            expander.cancel();
        }
        super.onDestroy();
    }

    /**
     * IntentService calls this on its worker thread with one intent at a time, so a LOAD, EXPAND
     * or SAVE runs only after the previous one finishes.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {

            Playlist playlist = null;

            final String action = intent.getAction();

            if ("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager.action.LOAD".equals(action)) {
                setStatus(PlaylistStatus.LOADING);
                String filename = intent.getStringExtra(
                        "com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
                // The default is 86400000 ms, which is 24 hours.
                long cacheMaxAge = intent.getLongExtra(
                        "com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS",
                        86400000L);
                if (filename != null && !"".equals(filename)) {
                    playlist = loadPlaylist(filename, cacheMaxAge);
                    // Cancellation is checked after the load returns, so a CANCEL that arrives
                    // mid-load wins over any loaded result.
                    if (cancelled ||
                            (cache != null && cache.isCancelled()) ||
                            (expander != null && expander.isCancelled())) {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    } else if (playlist != null) {
                        if (playlist != null) {
                            Intent i = new Intent();
                            i.setAction("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager.broadcast.PLAYLIST_LOADED");
                            i.addCategory(Intent.CATEGORY_DEFAULT);
                            // Set before the broadcast so that receivers calling
                            // getCurrentPlaylist see the new playlist.
                            currentPlaylist = playlist;
                            i.putExtra("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
                            this.sendBroadcast(i);
                        }
                    } else {
                        // The status extra tells receivers why nothing was loaded, for example
                        // STALE or NOT_FOUND.
                        Intent i = new Intent();
                        i.setAction("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.putExtra("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
                        i.putExtra("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
                        this.sendBroadcast(i);
                    }
                } else {
                    // A null or empty filename is reported as ERROR_LOADING without touching
                    // storage.
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }
            } else if ("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager.action.EXPAND".equals(action)) {
                setStatus(PlaylistStatus.EXPANDING);

                String playlistId = null;

                // Expansion builds on the current playlist. Without one, the request ends in
                // ERROR_EXPANDING with a null playlist id.
                Playlist before = currentPlaylist;
                if (before != null) {
                    playlistId = before.getId();
                    // Each of the four array resource IDs must be supplied. They default to 0.
                    int filesRsrcId = intent.getIntExtra(
                            "com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID",
                            0);
                    int titlesRsrcId = intent.getIntExtra(
                            "com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID",
                            0);
                    int descriptionsRsrcId = intent.getIntExtra(
                            "com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID",
                            0);
                    int trackTypesRsrcId = intent.getIntExtra(
                            "com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID",
                            0);

                    String filename = intent.getStringExtra(
                            "com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
                    // A null filename passes this test. If saving is then requested, savePlaylist
                    // rejects the null and reports ERROR_SAVING.
                    boolean saveAfterExpanding = !"".equals(filename) &&
                            intent.getBooleanExtra(
                                    "com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING",
                                    false);

                    // Checked before building so that a cancel that came in earlier skips the
                    // resource reads entirely.
                    if (cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, before.getId());
                    } else {
                        if (before != null) {
                            Resources res = this.getResources();
                            if (res != null) {
                                expander = new PlaylistExpander(
                                        before.getId(), before.getName());
                                if (expander != null) {
                                    String[] files = res.getStringArray(
                                            filesRsrcId);
                                    String[] titles = res.getStringArray(
                                            titlesRsrcId);
                                    String[] descriptions = res.getStringArray(
                                            descriptionsRsrcId);
                                    String[] trackTypes = res.getStringArray(
                                            trackTypesRsrcId);

                                    // Copies the description, repeat mode, play order and options
                                    // from the old playlist, then adds tracks from the four
                                    // parallel arrays.
                                    playlist = expander.setDescription(before.getDescription())
                                            .setRepeatMode(before.getRepeatMode())
                                            .setPlayOrder(before.getPlayOrder())
                                            .setOptions(before.getOptions())
                                            .addTracks(files, titles, descriptions, trackTypes).build();
                                }
                            }
                        }
                    }

                    // A CANCELLED_EXPANDING status here means the early branch has already
                    // broadcast the error, so it must not be sent twice.
                    if (status == PlaylistStatus.CANCELLED_EXPANDING) {
                        // Already reported before expanding.
                    } else if (expander != null && expander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlistId);
                    } else if (playlist != null) {
                        setStatus(PlaylistStatus.EXPANDED);

                        if (playlist != null) {
                            Intent i = new Intent();
                            i.setAction("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                            i.addCategory(Intent.CATEGORY_DEFAULT);
                            currentPlaylist = playlist;
                            i.putExtra("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlist.getId());
                            this.sendBroadcast(i);
                        }

                        // The save runs only after the EXPANDED broadcast, so receivers see the
                        // expansion before any save result.
                        if (saveAfterExpanding) {
                            savePlaylist(playlist, filename);
                        }
                    } else {
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, playlistId);
                    }
                } else {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, playlistId);
                }
            } else if ("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager.action.SAVE".equals(action)) {
                setStatus(PlaylistStatus.SAVING);
                // SAVE writes whatever currentPlaylist holds. If it is null, savePlaylist reports
                // ERROR_SAVING.
                playlist = currentPlaylist;
                String filename = intent.getStringExtra(
                        "com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
                savePlaylist(playlist, filename);
            } else if ("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager.action.CANCEL".equals(action)) {
                // handled in onStartCommand
            }
        }
    }

    /**
     * onStartCommand runs on the main thread as soon as an intent arrives, unlike onHandleIntent,
     * so CANCEL can flag the running task while the worker is busy.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.examplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154689.PlaylistManager.action.CANCEL".equals(action)) {
                cancelled = true;
                if (cache != null) {
                    cache.state = TaskState.CANCELLED;
                }
                if (expander != null) {
                    expander.cancel();
                }
                // stopSelf leads to onDestroy, which cancels any task still pending or running.
                this.stopSelf();
            }
        }
        // The super call still queues the intent. The CANCEL copy later reaches onHandleIntent,
        // which ignores it.
        return super.onStartCommand(intent, flags, startId);
    }
}
