/*
 * Runs playlist jobs on a background queue, each chosen by the intent action: loading a cached
 * playlist from a file, expanding the current playlist with tracks from string-array resources,
 * and saving it. onHandleIntent dispatches on the action, records progress through setStatus, and
 * reports each outcome with a broadcast carrying the filename, playlist ID or status name. The
 * resulting playlist is kept in a static field, and receivers read it through getCurrentPlaylist
 * once the broadcast arrives. Cancel requests are handled in onStartCommand, which marks the
 * active PlaylistStore and PlaylistExpander so onHandleIntent reports cancellation when it checks
 * them after a step.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * As an IntentService, onHandleIntent runs on one worker thread and takes queued intents one at a
 * time, while onStartCommand runs on the main thread; the volatile fields let each thread see the
 * other's writes.
 */
public class Audio154704_PlaylistManager extends IntentService {
    /**
     * Static, so it outlives each service instance; it is always assigned before the matching
     * success broadcast is sent.
     */
    private static Playlist currentPlaylist = null;
    /**
     * This and cache hold the task in flight, so that onStartCommand and onDestroy can cancel
     * whichever one is running.
     */
    private volatile PlaylistExpander expander = null;
    private volatile PlaylistStore cache = null;
    /**
     * In-memory copy of the latest status, used in broadcasts; setStatus also persists it for
     * getStatus.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
    /**
     * Set on the main thread by a CANCEL intent and read by the worker thread.
     */
    private volatile boolean cancelled;

    public Audio154704_PlaylistManager() {
        super("Audio154704_PlaylistManager");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();

            // LOAD reads the named file and broadcasts PLAYLIST_LOADED, PLAYLIST_NOT_LOADED, or
            // ERROR when the filename is missing or the work was cancelled.
            if ("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager.action.LOAD".equals(action)) {
                setStatus(PlaylistStatus.LOADING);

                final String filename = intent.getStringExtra(
                        "com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");

                // Defaults to 86400000 ms, that is 24 hours; loadPlaylist treats zero or a
                // negative value as no age limit.
                final long maxAgeMS = intent.getLongExtra(
                        "com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS",
                        86400000L);

                // A null or empty filename fails at once, before any store is created.
                if ((filename == null) || "".equals(filename)) {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                } else {
                    final Playlist playlist = loadPlaylist(filename, maxAgeMS);

                    // Cancellation outranks a result: a playlist that did load is dropped if the
                    // flag, the store or a leftover expander reports cancelled.
                    if (cancelled || (cache != null && cache.isCancelled()) || (expander != null && expander.isCancelled())) {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    } else if (playlist != null) {
                        final Intent i = new Intent();
                        i.setAction("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager.broadcast.PLAYLIST_LOADED");
                        i.addCategory(Intent.CATEGORY_DEFAULT);

                        // Stored before sendBroadcast so receivers calling getCurrentPlaylist see
                        // the new playlist.
                        setCurrentPlaylist(playlist);

                        i.putExtra("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

                        sendBroadcast(i);
                    } else {
                        final Intent i = new Intent();
                        i.setAction("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                        i.addCategory(Intent.CATEGORY_DEFAULT);

                        // Carries the status loadPlaylist left, such as STALE or NOT_FOUND, so
                        // receivers can tell why nothing loaded.
                        i.putExtra("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
                        i.putExtra("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

                        sendBroadcast(i);
                    }
                }
            } else if ("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager.action.EXPAND".equals(action)) {
                // EXPAND rebuilds the current playlist from four string-array resources whose IDs
                // come from the intent, keeping its ID, title, description, listeners and options.
                setStatus(PlaylistStatus.EXPANDING);

                Playlist playlist = null;
                final Playlist currentPlaylist = getCurrentPlaylist();

                if (currentPlaylist == null) {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                } else {
                    final String playlistID = currentPlaylist.getId();
                    Resources res = null;
                    final int filesResID, titlesResID, descriptionsResID;
                    final int trackTypesResID;
                    final String filename;
                    final boolean saveAfterExpanding;

                    filesResID = intent.getIntExtra("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
                    titlesResID = intent.getIntExtra("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
                    descriptionsResID = intent.getIntExtra("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
                    trackTypesResID = intent.getIntExtra("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);

                    filename = intent.getStringExtra("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");

                    // Saving afterwards needs a non-empty filename and the SAVE_AFTER_EXPANDING
                    // flag; a null filename passes the first test and is then rejected by
                    // savePlaylist with ERROR_SAVING.
                    saveAfterExpanding = (!"".equals(filename)) && intent.getBooleanExtra(
                            "com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);

                    // A cancel that arrived before expansion is reported here, and the status it
                    // sets makes the check below skip a second broadcast.
                    if (cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, currentPlaylist.getId());
                    } else if (currentPlaylist != null && (res = getResources()) != null) {
                        // Expand current playlist from resources.

                        expander = new PlaylistExpander(currentPlaylist.getId(), currentPlaylist.getTitle());

                        if (expander != null) {
                            final String[] files = res.getStringArray(filesResID);
                            final String[] titles = res.getStringArray(titlesResID);
                            final String[] descriptions = res.getStringArray(descriptionsResID);
                            final String[] trackTypes = res.getStringArray(trackTypesResID);

                            // ID and title go to the expander's constructor and the rest is copied
                            // here, so only the tracks differ from the current playlist.
                            playlist = expander.setDescription(currentPlaylist.getDescription())
                                    .setPlaylistSelectListener(currentPlaylist.getPlaylistSelectListener())
                                    .setPlaylistListener(currentPlaylist.getPlaylistListener())
                                    .setOptions(currentPlaylist.getOptions())
                                    .addTracks(
                                            files,
                                            titles,
                                            descriptions,
                                            trackTypes)
                                    .build();
                        }
                    }

                    // Cancellation checks come before the success check so a playlist built after
                    // a cancel is discarded.
                    if (status == PlaylistStatus.CANCELLED_EXPANDING) {
                        // Already reported before expanding.
                    } else if ((expander != null) && expander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlistID);
                    } else if (playlist != null) {
                        setStatus(PlaylistStatus.EXPANDED);

                        if (playlist != null) {
                            final Intent i = new Intent();
                            i.setAction("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                            i.addCategory(Intent.CATEGORY_DEFAULT);

                            // Replaced before broadcasting so receivers read the expanded
                            // playlist.
                            setCurrentPlaylist(playlist);

                            i.putExtra("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlist.getId());

                            sendBroadcast(i);
                        }

                        // Runs in the same worker call after the EXPANDED broadcast, so receivers
                        // get EXPANDED first and then SAVED or ERROR.
                        if (saveAfterExpanding) {
                            savePlaylist(playlist, filename);
                        }
                    } else {
                        // Reached when nothing was built, for example when getResources returned
                        // null or build returned null.
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, playlistID);
                    }
                }
            } else if ("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager.action.SAVE".equals(action)) {
                // SAVE writes the current static playlist; savePlaylist reports ERROR_SAVING if
                // there is no playlist or no filename.
                setStatus(PlaylistStatus.SAVING);

                final String filename = intent.getStringExtra(
                        "com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");

                savePlaylist(getCurrentPlaylist(), filename);
            } else if ("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager.action.CANCEL".equals(action)) {
                // Cancelling is handled in onStartCommand
            }
        }
    }

    /**
     * Writes the playlist through a new PlaylistStore and broadcasts PLAYLIST_SAVED with the
     * filename, or ERROR on bad arguments or an IOException.
     */
    private void savePlaylist(final Playlist playlist, final String filename) {
        if ((playlist == null) || (filename == null) ||
                "".equals(filename)) {
            setStatus(PlaylistStatus.ERROR_SAVING);
            broadcastError(filename, null);
            return;
        }

        setStatus(PlaylistStatus.SAVING);

        // Kept in the field so a CANCEL or onDestroy can mark it cancelled.
        cache = new PlaylistStore(playlist);

        if (cache != null) {
            try {
                cache.save(this, filename);

                setStatus(PlaylistStatus.SAVED);

                final Intent i = new Intent();
                i.setAction("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager.broadcast.PLAYLIST_SAVED");
                i.addCategory(Intent.CATEGORY_DEFAULT);

                i.putExtra("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
                this.sendBroadcast(i);
            } catch (IOException e) {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_SAVING);
                broadcastError(filename, null);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Called on the main thread for each start request before the intent is queued, which lets
     * CANCEL act while the worker is busy; the CANCEL intent still goes to super and reaches
     * onHandleIntent, which does nothing with it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();

            if ("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager.action.CANCEL".equals(action)) {
                cancelled = true;

                if (cache != null) {
                    // The store is cancelled by setting its state directly, while the expander is
                    // sent cancel().
                    cache.state = TaskState.CANCELLED;
                }

                if (expander != null) {
                    expander.cancel();
                }

                stopSelf();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // A store is left alone while the status is SAVING; otherwise a pending or running store
        // is marked cancelled.
        if (status != PlaylistStatus.SAVING) {
            if ((cache != null) &&
                    (cache.isPending() || cache.isRunning())) {
                cache.state = TaskState.CANCELLED;
            }
        }

        if ((expander != null) &&
                (expander.isPending() || expander.isRunning())) {
            expander.cancel();
        }

        super.onDestroy();
    }

    /**
     * Returns the stored playlist only when the file's timestamp is within maxCacheAgeMS;
     * otherwise null, with status STALE, NOT_FOUND or ERROR_LOADING, or unchanged if the store was
     * cancelled or failed.
     */
    private Playlist loadPlaylist(
            final String filename,
            final long maxCacheAgeMS) {
        Playlist result = null;

        cache = new PlaylistStore();

        if (cache != null) {
            try {
                // Taken before load so time spent reading the file does not count toward the age.
                final long now = System.currentTimeMillis();

                cache.load(this, filename);

                if (cache.isCancelled() || cache.hasFailed()) {
                    // Cancelled or failed: nothing to load
                } else {
                    // With a limit of 86400000 ms, a file stamped 1000 ms before now has age 1000
                    // and is FRESH, one stamped 90000000 ms before is STALE, and a timestamp later
                    // than now gives a negative age, which also counts as stale.
                    final long age = now - cache.timestamp;

                    if ((maxCacheAgeMS <= 0) ||
                            ((age >= 0) && (age <= maxCacheAgeMS))) {
                        result = cache.getPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    } else {
                        setStatus(PlaylistStatus.STALE);
                    }
                }
            } catch (FileNotFoundException e) {
                // Caught before IOException, its superclass, so a missing file is reported as
                // NOT_FOUND instead of ERROR_LOADING.
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException e) {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }

        return result;
    }

    /**
     * Writes the status to the field and to private SharedPreferences; commit writes
     * synchronously, so getStatus from another context sees the value once this returns.
     */
    private void setStatus(final PlaylistStatus newStatus) {
        status = newStatus;

        final SharedPreferences prefs =
                getSharedPreferences("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager", MODE_PRIVATE);

        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();

            if (editor != null) {
                editor.putString("STATUS", newStatus.name());
                editor.commit();
            }
        }
    }

    /**
     * Returns UNKNOWN when nothing was stored; valueOf throws IllegalArgumentException if the
     * stored name matches no PlaylistStatus constant.
     */
    static PlaylistStatus getStatus(final ContextWrapper context) {
        PlaylistStatus result = PlaylistStatus.UNKNOWN;

        final SharedPreferences prefs =
                context.getSharedPreferences(
                        "com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager", MODE_PRIVATE);

        if ((prefs != null) && prefs.contains("STATUS")) {
            result = PlaylistStatus.valueOf(prefs.getString(
                    "STATUS",
                    PlaylistStatus.UNKNOWN.name()));
        }

        return result;
    }

    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    static boolean isLoading(final ContextWrapper context) {
        final PlaylistStatus status = getStatus(context);

        return (status == PlaylistStatus.LOADING) ||
                (status == PlaylistStatus.EXPANDING);
    }

    /**
     * Counts EXPANDING as well as SAVING.
     */
    static boolean isSaving(final ContextWrapper context) {
        final PlaylistStatus status = getStatus(context);

        return (status == PlaylistStatus.SAVING) ||
                (status == PlaylistStatus.EXPANDING);
    }

    static boolean isExpanding(final ContextWrapper context) {
        return getStatus(context) == PlaylistStatus.EXPANDING;
    }

    /**
     * Every error broadcast carries the current status name; filename and playlist ID are added
     * only when non-null, so receivers must allow either to be absent.
     */
    private void broadcastError(
            final String filename, final String playlistID) {
        Intent i = new Intent();
        i.setAction("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154704.PlaylistManager.broadcast.ERROR");
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.putExtra("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());

        if (filename != null) {
            i.putExtra("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
        }

        if (playlistID != null) {
            i.putExtra("com.examplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistID);
        }

        sendBroadcast(i);
    }

    /**
     * Static, so the playlist is shared by every instance of this service and any caller in the
     * process.
     */
    static void setCurrentPlaylist(final Playlist newPlaylist) {
        currentPlaylist = newPlaylist;
    }
}
