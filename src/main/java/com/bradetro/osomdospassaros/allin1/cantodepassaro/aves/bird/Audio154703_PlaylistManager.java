/*
 * Runs playlist work on the IntentService worker thread, one queued intent at a time. LOAD reads a
 * cached playlist from a file and keeps it only if it is fresh enough. EXPAND appends tracks from
 * string-array resources to the current playlist and may then save it, and SAVE writes the current
 * playlist to a file. Each step's result is published twice: as a status kept in a field and in
 * private SharedPreferences, and as a broadcast. The loaded or expanded playlist goes into a
 * static field that receivers read through getCurrentPlaylist() once the broadcast arrives. A
 * CANCEL intent is acted on in onStartCommand on the main thread, through the shared store,
 * expander and cancelled flag.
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
 * An {@link IntentService} subclass for managing playlists in a background thread.
 */
public class Audio154703_PlaylistManager extends IntentService {
    
    /**
     * Last status set by this instance. It is volatile because the worker thread writes it while
     * onDestroy reads it on the main thread; static callers read the persisted copy instead.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
    /**
     * Store used by the latest load or save. It is replaced on each call, so a cancel from the
     * main thread only reaches the operation current at that moment.
     */
    private volatile PlaylistStore cache;
    /**
     * Expander from the latest EXPAND. It is kept after the expansion ends, and LOAD also consults
     * its isCancelled().
     */
    private volatile PlaylistExpander expander;
    /**
     * Set only by a CANCEL in onStartCommand and never cleared in this class. Once set, every
     * later LOAD with a filename and every EXPAND with a current playlist handled by this instance
     * reports a cancellation.
     */
    private volatile boolean cancelled;
    
    /**
     * Shared by all instances and by the receivers. LOAD and EXPAND replace it before sending
     * their success broadcast, so a receiver reading it then gets the new playlist.
     */
    private static Playlist currentPlaylist;

    public Audio154703_PlaylistManager() {
        super("Audio154703_PlaylistManager");
    }
    
    /**
     * Returns the current Playlist.
     * @return The current Playlist, or null if it hasn't been loaded yet.
     */
    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }
    
    static void setCurrentPlaylist(Playlist playlist) {
        currentPlaylist = playlist;
    }
    
    /**
     * Reads the status persisted by setStatus, so any component with a context can ask without
     * holding the service; an absent key gives UNKNOWN. A stored name that matches no
     * PlaylistStatus constant makes valueOf throw IllegalArgumentException.
     */
    static PlaylistStatus readStatus(ContextWrapper context) {
        PlaylistStatus status = PlaylistStatus.UNKNOWN;
        SharedPreferences prefs = context.getSharedPreferences("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager", ContextWrapper.MODE_PRIVATE);
        if (prefs != null && prefs.contains("STATUS")) {
            String statusStr = prefs.getString("STATUS", PlaylistStatus.UNKNOWN.name());
            status = PlaylistStatus.valueOf(statusStr);
        }
        return status;
    }
    
    static boolean isLoadingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = PlaylistStatus.UNKNOWN;
        // Reads the persisted status, so the answer reflects the last setStatus call of any
        // instance.
        status = readStatus(context);
        return (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);
    }
    
    static boolean isExpanding(ContextWrapper context) {
        PlaylistStatus status = PlaylistStatus.UNKNOWN;
        status = readStatus(context);
        return (status == PlaylistStatus.EXPANDING);
    }
    
    static boolean isSavingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = PlaylistStatus.UNKNOWN;
        status = readStatus(context);
        return (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);
    }
    
    /**
     * Sets the field and persists its name under STATUS. commit() writes synchronously, so a
     * readStatus call made right after sees the new value.
     */
    private void setStatus(PlaylistStatus status2) {
        status = status2;
        SharedPreferences prefs = getSharedPreferences("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager", ContextWrapper.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            if (prefsEditor != null) {
                prefsEditor.putString("STATUS", status.name());
                prefsEditor.commit();
            }
        }
    }
    
    /**
     * Loads a Playlist from a file.
     * <p>
     * Called from {@link #onHandleIntent(Intent)}
     * and runs on a different thread.
     * 
     * @param filename Name of the file to read the Playlist from.
     * @param maxAge The maximum acceptable age of the playlist cache file.
     * @return The loaded Playlist object, or null if it could not be loaded or is too old.
     */
    private Playlist loadPlaylist(String filename, long maxAge) {
        // Each load gets a new store, replacing the one a cancel would target.
        cache = new PlaylistStore();
        Playlist playlist = null;
        if (cache != null) {
            try {
                // Time is taken before the load, so the age is measured from when loading started.
                long now = System.currentTimeMillis();
                cache.load(Audio154703_PlaylistManager.this, filename);
                // A cancelled or failed load sets no status here, leaving LOADING in place, and
                // null is returned.
                if (!cache.isCancelled() && !cache.isFailed()) {
                    // Only use the cached playlist if it is not older than maxAge.
                    long age = now - cache.timestamp;
                    // A maxAge of zero or less turns the age check off. Otherwise the age must lie
                    // between 0 and maxAge inclusive. With the default 86,400,000 ms, a file
                    // stamped 90,000,000 ms before now is STALE and null is returned; a timestamp
                    // later than now gives a negative age, which is also STALE.
                    if (maxAge <= 0 || (age >= 0 && age <= maxAge)) { 
                        playlist = cache.getPlaylist(Audio154703_PlaylistManager.this);
                        setStatus(PlaylistStatus.FRESH);
                    }
                    else {
                        setStatus(PlaylistStatus.STALE);
                    }
                }
            } catch (FileNotFoundException e) {
                // A missing file is reported as NOT_FOUND rather than as a load error.
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException e) {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }
        return playlist;
    }
    
    /**
     * Writes a Playlist object to a file.
     * <p>
     * Called from {@link #onHandleIntent(Intent)}
     * and runs on a different thread.
     * 
     * @param playlist The Playlist object to write to a file.
     * @param filename Name of the file to write the Playlist into.
     */
    private void savePlaylist(Playlist playlist, String filename) {
        // A null playlist, or a null or empty filename, skips the save and falls through to
        // ERROR_SAVING below.
        if (playlist != null && filename != null && !"".equals(filename)) {
            // While the status is SAVING, onDestroy leaves the store running so the write can
            // finish.
            setStatus(PlaylistStatus.SAVING);
            cache = new PlaylistStore(playlist);
            if (cache == null) {
                return;
            }
            try {
                cache.save(this, filename);
                setStatus(PlaylistStatus.SAVED);
                // Broadcast that playlist has been saved.
                Intent broadcast = new Intent();
                broadcast.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager.broadcast.PLAYLIST_SAVED");
                broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                broadcast.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
                sendBroadcast(broadcast);
                // Returning here keeps the error reporting below for the failure paths only.
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached for bad arguments and for an IOException from save. The error broadcast carries
        // ERROR_SAVING, plus the filename when it is not null.
        setStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError(filename, null);
    }
    
    /**
     * The STATUS extra is taken from the status field, so callers set the status first. Filename
     * and playlist id are added only when not null.
     */
    private void broadcastError(String filename, String playlistId) {
        // Broadcast an error together with the current status.
        Intent broadcast = new Intent();
        broadcast.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager.broadcast.ERROR");
        broadcast.addCategory(Intent.CATEGORY_DEFAULT);
        broadcast.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
        if (filename != null) {
            broadcast.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
        }
        if (playlistId != null) {
            broadcast.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);
        }
        sendBroadcast(broadcast);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
    }
    
    @Override
    public void onDestroy() {
        // Let save operations complete.
        if (status != PlaylistStatus.SAVING) {
            // Skipped only while SAVING. Otherwise a pending or running store is marked CANCELLED
            // directly through its state field.
            if (cache != null) {
                if (cache.isPending() || cache.isRunning()) {
                    cache.state = TaskState.CANCELLED;
                }
            }
        }
        // The expander is cancelled whatever the status, provided it is pending or running.
        if (expander != null) {
            if (expander.isPending() || expander.isRunning()) {
                expander.cancel();
            }
        }
        super.onDestroy();
    }

    /**
     * A CANCEL intent is handled here right away instead of being queued for
     *  {@link #onHandleIntent(Intent)}: it flags the service as cancelled,
     *  cancels any running load or expand operation and stops the service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on the main thread before the intent reaches the worker queue, so it can reach
        // the store and expander that onHandleIntent is using at that moment.
        if (intent != null) {
            String action = intent.getAction();
            if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager.action.CANCEL".equals(action)) {
                // The flag is set first so the worker's checks see the cancel even when no store
                // or expander exists yet.
                cancelled = true;
                if (cache != null) {
                    cache.state = TaskState.CANCELLED;
                }
                if (expander != null) {
                    expander.cancel();
                }
                stopSelf();
            }
        }
        // The CANCEL intent is still passed on and queued; onHandleIntent then does nothing with
        // it.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Handles the LOAD, EXPAND and SAVE actions, one intent at a time.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // Any methods called from here will be run on a thread other than
            //  the application's main thread, so they can't set or modify Views.
            final String action = intent.getAction();
            // LOAD needs a non-empty FILENAME extra. MAX_AGE_MILLISECS is passed to loadPlaylist,
            // where 0 or less means no age limit.
            if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager.action.LOAD".equals(action)) {
                setStatus(PlaylistStatus.LOADING);
                final String filename = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
                // Defaults to 24 hours.
                final long maxAge = intent.getLongExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000L);
                // Load the playlist here.
                if (filename != null && !"".equals(filename)) {
                    Playlist playlist = loadPlaylist(filename, maxAge);
                    // Broadcast PLAYLIST_LOADED, or PLAYLIST_NOT_LOADED if nothing was loaded.
                    if (!cancelled && (cache == null || !cache.isCancelled()) && (expander == null || !expander.isCancelled())) {
                        if (playlist != null) {
                            if (playlist != null) {
                                Intent broadcast = new Intent();
                                broadcast.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager.broadcast.PLAYLIST_LOADED");
                                broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                                // Set before sendBroadcast so that a receiver calling
                                // getCurrentPlaylist() gets this playlist.
                                currentPlaylist = playlist;
                                // Receivers read the playlist through getCurrentPlaylist().
                                broadcast.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
                                sendBroadcast(broadcast);
                            }
                        }
                        else {
                            // Broadcast that playlist could not be loaded.
                            Intent broadcast = new Intent();
                            broadcast.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                            broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                            // STATUS carries the reason, such as STALE, NOT_FOUND or
                            // ERROR_LOADING, or LOADING when the store reported a failure without
                            // an exception.
                            broadcast.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
                            broadcast.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
                            sendBroadcast(broadcast);
                        }
                    }
                    else {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    }
                }
                else {
                    // A null or empty FILENAME never reaches loadPlaylist.
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }
            }
            else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager.action.EXPAND".equals(action)) {
                // Expand the current Playlist with tracks from string array resources,
                //  then save it if requested.
                setStatus(PlaylistStatus.EXPANDING);
                // Expansion works from a snapshot of the static playlist. Without one it ends in
                // ERROR_EXPANDING with neither id nor filename.
                Playlist currPlaylist = currentPlaylist;
                if (currPlaylist != null) {
                    String playlistID = currPlaylist.getId();
                    // Each id defaults to 0, which is not a valid resource id, and getStringArray
                    // then throws Resources.NotFoundException. All four extras must therefore be
                    // supplied.
                    int filePaths = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
                    int titles = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
                    int descs = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
                    int types = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
                    String filename = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
                    // A null filename is not equal to "". SAVE_AFTER_EXPANDING with no FILENAME
                    // still calls savePlaylist, which then reports ERROR_SAVING.
                    boolean save = (!"".equals(filename) && intent.getBooleanExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false));
                    Playlist expandedPlaylist = null;
                    // A cancel received before this point skips the expansion. The status set here
                    // also makes the check after expansion skip a second report.
                    if (cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, currPlaylist.getId());
                    }
                    else if (currPlaylist != null) {
                        Resources res = getResources();
                        if (res != null) {
                            // Each expansion builds a new expander seeded with the snapshot's id,
                            // title, description, options, repeat mode and tracks. The four
                            // resource arrays are then passed in the order files, titles,
                            // descriptions, types.
                            expander = new PlaylistExpander(currPlaylist.getId(), currPlaylist.getTitle());
                            if (expander != null) {
                                String[] filepaths = res.getStringArray(filePaths);
                                String[] titlesArray = res.getStringArray(titles);
                                String[] descsArray = res.getStringArray(descs);
                                String[] typesArray = res.getStringArray(types);
                                // Expand the Playlist.
                                expandedPlaylist = 
                                    expander.setDescription(currPlaylist.getDescription())
                                    .setOptions(currPlaylist.getOptions())
                                    .setRepeatMode(currPlaylist.getRepeatMode())
                                    .setTracks(currPlaylist.getTracks())
                                    .addTracks(filepaths, titlesArray, descsArray, typesArray)
                                    .build();
                            }
                        }
                    }
                    if (status == PlaylistStatus.CANCELLED_EXPANDING) {
                        // Already reported before expanding.
                    } else if (expander != null && expander.isCancelled()) {
                        // A cancel that reached the expander is reported even when build()
                        // produced a playlist.
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlistID);
                    }
                    else if (expandedPlaylist != null) {
                        setStatus(PlaylistStatus.EXPANDED);
                        if (expandedPlaylist != null) {
                            Intent broadcast = new Intent();
                            broadcast.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                            broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                            // Replaced before the broadcast, as in LOAD, so receivers read the
                            // expanded playlist.
                            currentPlaylist = expandedPlaylist;
                            broadcast.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", expandedPlaylist.getId());
                            sendBroadcast(broadcast);
                        }
                        // Saving runs after the EXPANDED broadcast, so receivers already have the
                        // new playlist. A save failure then sends an ERROR broadcast as well.
                        if (save) {
                            savePlaylist(expandedPlaylist, filename);
                        }
                    }
                    else {
                        // Reached when getResources() returned null or build() gave no playlist.
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, playlistID);
                    }
                }
                else {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }
            }
            else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager.action.SAVE".equals(action)) {
                // Save the Playlist asynchronously.
                setStatus(PlaylistStatus.SAVING);
                // SAVE writes whatever the static playlist holds. A null playlist or a missing
                // FILENAME ends in ERROR_SAVING.
                String filename = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
                savePlaylist(currentPlaylist, filename);
            }
            else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154703.PlaylistManager.action.CANCEL".equals(action)) {
                // Handled in onStartCommand(Intent, int, int).
            }
        }
    }
    
}
