/*
 * Runs playlist load, expand and save requests one at a time on the IntentService worker thread,
 * and reports each outcome by broadcast. A load reads a PlaylistStore from a file and rejects it
 * when it is older than a maximum age. An expand rebuilds the in-memory playlist with tracks from
 * four string-array resources through a PlaylistExpander, and can then save it. A save writes the
 * current playlist through a new PlaylistStore. The playlist object reaches other code only
 * through the static currentPlaylist, while broadcasts carry just a filename or playlist id. Each
 * step records a PlaylistStatus both in a volatile field and in shared preferences, so static
 * queries can tell from any context whether work is in progress.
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

public class Audio154713_PlaylistManager extends IntentService {

    /* SharedPreferences key for save/load status */
    private static final String PLAYL_STATUS = "STATUS";

    /**
     * Preference file used by both the instance writer setStatus and the static reader getStatus,
     * so both must name the same file.
     */
    private static final String SHARED_PREFS_NAME =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154713.PlaylistManager";

    /* One day */
    private static final long DEFAULT_MAX_AGE_MILLIS = 86400000L;

    /**
     * Intent actions handled by onHandleIntent; CANCEL is also acted on early in onStartCommand.
     */
    static public final String ACTION_CANCEL =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154713.PlaylistManager.action.CANCEL";
    static public final String ACTION_EXPAND =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154713.PlaylistManager.action.EXPAND";
    static public final String ACTION_LOAD =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154713.PlaylistManager.action.LOAD";
    static public final String ACTION_SAVE =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154713.PlaylistManager.action.SAVE";

    /**
     * Broadcast actions sent back to callers; ERROR carries EXTRA_STATUS with the failing status
     * name and, where known, the filename or playlist id.
     */
    static public final String BROADCAST_ERROR =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154713.PlaylistManager.broadcast.ERROR";
    static public final String BROADCAST_PLAYLIST_EXPANDED =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154713.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
    static public final String BROADCAST_PLAYLIST_LOADED =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154713.PlaylistManager.broadcast.PLAYLIST_LOADED";
    static public final String BROADCAST_PLAYLIST_NOT_LOADED =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154713.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
    static public final String BROADCAST_PLAYLIST_SAVED =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154713.PlaylistManager.broadcast.PLAYLIST_SAVED";

    /**
     * Extra keys for intents and broadcasts; the resource-id extras are read with a default of 0
     * and the save flag with a default of false.
     */
    static public final String EXTRA_FILENAME =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME";
    static public final String EXTRA_STATUS =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS";
    static public final String EXTRA_PLAYLIST_ID =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID";
    static public final String EXTRA_MAX_AGE_MILLISECS =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS";
    static public final String EXTRA_FILES_RES_ID =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID";
    static public final String EXTRA_TITLES_RES_ID =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID";
    static public final String EXTRA_DESCRIPTIONS_RES_ID =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
    static public final String EXTRA_TRACK_TYPES_RES_ID =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID";
    static public final String EXTRA_SAVE_AFTER_EXPANDING =
            "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING";

    /**
     * Single playlist shared by every instance of this service and by the activity through
     * getCurrentPlaylist; LOAD and EXPAND replace it before broadcasting, and SAVE reads it.
     */
    static private Playlist currentPlaylist;

    /* Playlist expansion instance */
    private volatile PlaylistExpander expander;
    /* Playlist serialization instance */
    private volatile PlaylistStore cache;
    /**
     * Mirror of the last status passed to setStatus; broadcastError reads it, so callers set the
     * status before reporting. These volatile fields are shared between the worker thread running
     * onHandleIntent and the main-thread callbacks onStartCommand and onDestroy.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
    /* Cancellation flag */
    private volatile boolean cancelled;

    /**
     * Get current in-memory playlist (can be null)
     *
     * @return current playlist
     */
    static Playlist getCurrentPlaylist() {
        // Null until a LOAD or EXPAND succeeds or setCurrentPlaylist is called.
        return currentPlaylist;
    }

    /**
     * Load a playlist from file
     *
     * @param filename name of the playlist file
     * @param maxAge   maximum age in milliseconds, 0 or less for no limit
     * @return a playlist object
     */
    private Playlist loadPlaylist(String filename, long maxAge) {
        Playlist playlist = null;

        cache = new PlaylistStore();
        if (cache != null) {
            try {
                // The time is taken before the file is read, so the age is measured from the start
                // of the load.
                long currentTime = System.currentTimeMillis();
                cache.load(this, filename);
                // A cancelled or failed store leaves the playlist null and the status unchanged,
                // so the caller still sees LOADING.
                if (!cache.isCancelled() && !cache.isFailed()) {
                    boolean expired = false;
                    long elapsed = currentTime - cache.timestamp;
                    if (maxAge > 0) {
                        // A negative elapsed means the stored timestamp lies in the future, which
                        // also counts as expired; for example, maxAge 86400000 with a timestamp
                        // 90000000 ms before currentTime gives elapsed 90000000 > maxAge, so STALE
                        // is stored and null returned, while maxAge 0 never expires.
                        expired = (elapsed < 0 || elapsed > maxAge);
                    }
                    if (!expired) {
                        playlist = cache.getPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    } else {
                        setStatus(PlaylistStatus.STALE);
                    }
                }
            } catch (FileNotFoundException e) {
                // A missing file is not printed and gets its own status, so callers can tell it
                // apart from a read error.
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException e) {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }

        return playlist;
    }

    /**
     * Get save/load status from shared preferences
     *
     * @param contextWrapper
     * @return playlist status
     */
    static PlaylistStatus getStatus(ContextWrapper contextWrapper) {
        // Reads the stored status rather than an instance field, so it works from any context even
        // when the service is not running; returns UNKNOWN when nothing was ever stored. A stored
        // name that matches no PlaylistStatus constant makes valueOf throw
        // IllegalArgumentException.
        PlaylistStatus status = PlaylistStatus.UNKNOWN;

        SharedPreferences sp = contextWrapper
                .getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        if (sp != null && sp.contains(PLAYL_STATUS)) {
            status = PlaylistStatus.valueOf(sp.getString(PLAYL_STATUS, PlaylistStatus.UNKNOWN.name()));
        }

        return status;
    }

    /**
     * Set current playlist
     *
     * @param playlist
     */
    static void setCurrentPlaylist(Playlist playlist) {
        currentPlaylist = playlist;
    }

    /**
     * Serialize playlist to file
     *
     * @param playlist
     * @param filename
     */
    private void savePlaylist(Playlist playlist, String filename) {
        // A null playlist or a null or empty filename fails at once with ERROR_SAVING and an error
        // broadcast that includes the filename only when it is not null.
        if (playlist == null || filename == null || "".equals(filename)) {
            setStatus(PlaylistStatus.ERROR_SAVING);
            broadcastError(filename, null);
            return;
        }
        // SAVING is set before the store is built, so onDestroy, which checks this status, leaves
        // a running save alone.
        setStatus(PlaylistStatus.SAVING);
        cache = new PlaylistStore(playlist);
        if (cache == null) {
            return;
        }
        try {
            // SAVED and the SAVED broadcast follow only when save returns without an IOException.
            cache.save(this, filename);
            setStatus(PlaylistStatus.SAVED);
            Intent broadcast = new Intent();
            broadcast.setAction(BROADCAST_PLAYLIST_SAVED);
            broadcast.addCategory(Intent.CATEGORY_DEFAULT);
            broadcast.putExtra(EXTRA_FILENAME, filename);
            sendBroadcast(broadcast);
        } catch (IOException e) {
            e.printStackTrace();
            setStatus(PlaylistStatus.ERROR_SAVING);
            broadcastError(filename, null);
        }
    }

    /**
     * Save save/load status to shared preferences
     *
     * @param status
     */
    private void setStatus(PlaylistStatus status) {
        // The field is set first, so a following broadcastError reports this status whatever
        // happens to the preference write.
        this.status = status;

        SharedPreferences sp = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor spEditor = sp.edit();
            if (spEditor != null) {
                spEditor.putString(PLAYL_STATUS, status.name());
                // commit writes synchronously on the calling thread, so a getStatus call made
                // after this returns reads the new name.
                spEditor.commit();
            }
        }
    }

    /**
     * Broadcast an error message
     *
     * @param filename
     * @param playlistId
     */
    private void broadcastError(String filename, String playlistId) {
        Intent broadcast = new Intent();
        broadcast.setAction(BROADCAST_ERROR);
        broadcast.addCategory(Intent.CATEGORY_DEFAULT);
        // The status comes from the field, not an argument, so each caller sets it first; for
        // example, setStatus(ERROR_SAVING) followed by broadcastError sends EXTRA_STATUS
        // ERROR_SAVING.
        broadcast.putExtra(EXTRA_STATUS, status.name());
        if (filename != null) {
            broadcast.putExtra(EXTRA_FILENAME, filename);
        }
        if (playlistId != null) {
            broadcast.putExtra(EXTRA_PLAYLIST_ID, playlistId);
        }
        sendBroadcast(broadcast);
    }

    /**
     * Is expanding?
     *
     * @param contextWrapper
     * @return busy flag (boolean)
     */
    static boolean isExpanding(ContextWrapper contextWrapper) {
        return getStatus(contextWrapper) == PlaylistStatus.EXPANDING;
    }

    /**
     * Is loading or expanding?
     *
     * @param contextWrapper
     * @return busy flag (boolean)
     */
    static boolean isLoading(ContextWrapper contextWrapper) {
        PlaylistStatus status = getStatus(contextWrapper);
        // EXPANDING also counts as loading here, and as saving in isSaving, matching that an
        // expand can go on to save.
        return status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING;
    }

    /**
     * Is saving or expanding?
     *
     * @param contextWrapper
     * @return busy flag (boolean)
     */
    static boolean isSaving(ContextWrapper contextWrapper) {
        PlaylistStatus status = getStatus(contextWrapper);
        return status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING;
    }

    public Audio154713_PlaylistManager() {
        // IntentService uses this name for its worker thread.
        super("Audio154713_PlaylistManager");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Do not cancel the serializer while saving the playlist
        if (status != PlaylistStatus.SAVING) {
            if (cache != null) {
                if (cache.isPending() || cache.isRunning()) {
                    // The store is marked cancelled by assigning its state field; onHandleIntent
                    // reads that back through isCancelled.
                    cache.state = TaskState.CANCELLED;
                }
            }
        }
        // The expander is cancelled whether or not a save is in progress.
        if (expander != null && (expander.isPending() || expander.isRunning())) {
            expander.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Each intent runs on the worker thread only after the previous one has finished, so these
        // branches never run at the same time.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_LOAD.equals(action)) {
                // LOADING is stored before any check, so isLoading reports busy from the first
                // moment.
                setStatus(PlaylistStatus.LOADING);
                final String filename = intent.getStringExtra(EXTRA_FILENAME);
                // Without the extra, maxAge is one day, 86400000 ms.
                final long maxAge = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS,
                        DEFAULT_MAX_AGE_MILLIS);
                if (filename == null || "".equals(filename)) {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                    return;
                }
                Playlist playlist = loadPlaylist(filename, maxAge);

                // Check for cancellation
                boolean cancelled = this.cancelled;
                // The flag from onStartCommand is checked first, then the store just used, then
                // any expander left from an earlier EXPAND on this instance; any one of them set
                // turns the result into CANCELLED_LOADING, even when a playlist was read.
                if (!cancelled && cache != null) {
                    cancelled = cache.isCancelled();
                }
                if (!cancelled && expander != null) {
                    cancelled = expander.isCancelled();
                }
                if (cancelled) {
                    setStatus(PlaylistStatus.CANCELLED_LOADING);
                    broadcastError(filename, null);
                    return;
                }

                // Broadcast result
                if (playlist != null) {
                    if (playlist != null) {
                        Intent broadcast = new Intent();
                        broadcast.setAction(BROADCAST_PLAYLIST_LOADED);
                        broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                        // currentPlaylist is set before sending, so a receiver that calls
                        // getCurrentPlaylist gets this playlist.
                        currentPlaylist = playlist;
                        broadcast.putExtra(EXTRA_FILENAME, filename);
                        sendBroadcast(broadcast);
                    }
                } else {
                    Intent broadcast = new Intent();
                    broadcast.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
                    broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                    // The status explains the miss: STALE, NOT_FOUND or ERROR_LOADING from
                    // loadPlaylist, or still LOADING when the store reported failure.
                    broadcast.putExtra(EXTRA_STATUS, status.name());
                    broadcast.putExtra(EXTRA_FILENAME, filename);
                    sendBroadcast(broadcast);
                }

            } else if (ACTION_EXPAND.equals(action)) {
                // EXPANDING makes isLoading, isSaving and isExpanding all report busy.
                setStatus(PlaylistStatus.EXPANDING);
                Playlist playlist = currentPlaylist;
                if (playlist == null) {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                    return;
                }
                // The id is taken now so later error broadcasts can name the playlist after the
                // local variable is set to null.
                String playlistId = playlist.getId();
                // All four extras must name string-array resources; a missing extra gives 0, which
                // getStringArray cannot resolve.
                final int filesResId = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
                final int titlesResId = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
                final int descriptionsResId =
                        intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
                final int trackTypesResId =
                        intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
                final String filename = intent.getStringExtra(EXTRA_FILENAME);
                // When the flag is set, a null filename still yields true and the later save fails
                // with ERROR_SAVING; an empty filename turns saving off.
                final boolean saveAfterExpanding = !"".equals(filename) && intent.getBooleanExtra(
                        EXTRA_SAVE_AFTER_EXPANDING, false);

                // Check for cancellation
                if (cancelled) {
                    setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                    broadcastError(null, playlist.getId());
                    playlist = null;
                } else {
                    Resources res = getResources();
                    if (res != null) {
                        // The expander starts from the current playlist's id and name, copies its
                        // description, repeat mode, play order and options, then appends the
                        // resource tracks; build returns the expanded playlist.
                        expander = new PlaylistExpander(playlist.getId(), playlist.getName());
                        if (expander != null) {
                            String[] files = res.getStringArray(filesResId);
                            String[] titles = res.getStringArray(titlesResId);
                            String[] descriptions = res.getStringArray(descriptionsResId);
                            String[] trackTypes = res.getStringArray(trackTypesResId);
                            playlist =
                                    expander.setDescription(playlist.getDescription())
                                            .setRepeatMode(playlist.getRepeatMode())
                                            .setPlayOrder(playlist.getPlayOrder())
                                            .setOptions(playlist.getOptions())
                                            .addTracks(files, titles, descriptions, trackTypes).build();
                        } else {
                            playlist = null;
                        }
                    } else {
                        playlist = null;
                    }
                }

                // A status already set to CANCELLED_EXPANDING means the cancel was reported above;
                // otherwise a cancel seen by the expander during build is reported here and stops
                // before any EXPANDED broadcast.
                if (status == PlaylistStatus.CANCELLED_EXPANDING) {
                    // Already reported before expanding.
                } else if (expander != null && expander.isCancelled()) {
                    setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                    broadcastError(null, playlistId);
                    return;
                }
                if (playlist != null) {
                    // EXPANDED is stored and broadcast before any save, so listeners learn of the
                    // expansion even if the save then fails.
                    setStatus(PlaylistStatus.EXPANDED);
                    if (playlist != null) {
                        Intent broadcast = new Intent();
                        broadcast.setAction(BROADCAST_PLAYLIST_EXPANDED);
                        broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                        // The expanded playlist replaces the shared one before the broadcast, so
                        // receivers read the new tracks.
                        currentPlaylist = playlist;
                        broadcast
                                .putExtra(EXTRA_PLAYLIST_ID, playlist.getId());
                        sendBroadcast(broadcast);
                    }
                    if (saveAfterExpanding) {
                        savePlaylist(playlist, filename);
                    }
                } else {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, playlistId);
                    return;
                }
            } else if (ACTION_SAVE.equals(action)) {
                // savePlaylist sets SAVING again; the playlist comes from currentPlaylist, so a
                // LOAD, EXPAND or setCurrentPlaylist must have run first or the save fails with
                // ERROR_SAVING.
                setStatus(PlaylistStatus.SAVING);
                String filename = intent.getStringExtra(EXTRA_FILENAME);
                savePlaylist(currentPlaylist, filename);
            } else if (ACTION_CANCEL.equals(action)) {
                // Cancellation already processed in onStartCommand
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on the main thread as soon as an intent is delivered, before it is queued for
        // onHandleIntent, so a cancel reaches work already in progress.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_CANCEL.equals(action)) {
                // Besides stopping the running store and expander, the instance flag makes queued
                // LOAD and EXPAND intents on this instance report cancellation.
                cancelled = true;
                if (cache != null) {
                    cache.state = TaskState.CANCELLED;
                }
                if (expander != null) {
                    expander.cancel();
                }
                // stopSelf ends the service, which leads to onDestroy.
                stopSelf();
            }
        }
        // The superclass still queues the CANCEL intent; onHandleIntent does nothing with it.
        return super.onStartCommand(intent, flags, startId);
    }

}
