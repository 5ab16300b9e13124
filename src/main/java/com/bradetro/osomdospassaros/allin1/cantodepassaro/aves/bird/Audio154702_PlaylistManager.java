/*
 * Runs playlist work on an IntentService worker thread: LOAD reads a cached playlist from a file
 * and rejects it when older than a maximum age, EXPAND builds a larger playlist from the current
 * one plus string-array resources, and SAVE writes the current playlist to a file. Each step
 * records its progress through setStatus, which keeps the status in an instance field and also
 * persists it to shared preferences, so activities can query it through the static getters without
 * a service instance. Results go back as broadcasts, and the loaded or expanded playlist itself is
 * handed over through the static currentPlaylist field. A CANCEL intent is caught in
 * onStartCommand, which sets flags that the worker checks after loading and around expanding.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio154702_PlaylistManager extends IntentService {


    /**
     * Written on the worker thread just before the PLAYLIST_LOADED or PLAYLIST_EXPANDED broadcast
     * is sent, so a receiver reading it afterwards gets the new playlist; the EXPAND and SAVE
     * actions also take their input playlist from here.
     */
    static private Playlist currentPlaylist; // saves currently loaded playlist so it can be obtained by activities

    static Playlist getCurrentPlaylist() { return currentPlaylist; }

    /**
     * Lets other code install the playlist that a later EXPAND or SAVE intent will work on.
     */
    static void setCurrentPlaylist(Playlist p) {
        currentPlaylist = p;
    }

    /**
     * Set on the main thread by a CANCEL intent in onStartCommand and read on the worker thread in
     * onHandleIntent, hence volatile; nothing in this class clears it again.
     */
    private volatile boolean cancelled;

    /**
     * Mirrors the last value passed to setStatus; broadcastError and the PLAYLIST_NOT_LOADED
     * broadcast copy its name into their STATUS extra, and onDestroy reads it to avoid cancelling
     * a save.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;





    // returns the last status stored in the shared preferences by setStatus


    static PlaylistStatus getStatus(ContextWrapper context) {

        // UNKNOWN is returned when the preferences are missing or no status has been stored yet;
        // valueOf needs the stored text to be an exact constant name, which setStatus ensures by
        // storing status.name().
        PlaylistStatus status = PlaylistStatus.UNKNOWN;

        SharedPreferences prefs = context.getSharedPreferences("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager", MODE_PRIVATE);
        if ((prefs != null) && prefs.contains("STATUS")) {
            status = PlaylistStatus.valueOf(prefs.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
        }

        return status;

    }

    /**
     * EXPANDING counts as loading here and as saving in isSaving, so a screen waiting on either
     * one treats an expand in progress as busy.
     */
    static boolean isLoading(ContextWrapper context) {

        PlaylistStatus status = getStatus(context);

        return ((status == PlaylistStatus.LOADING) || (status == PlaylistStatus.EXPANDING));

    }

    static boolean isExpanding(ContextWrapper context) { return (getStatus(context) == PlaylistStatus.EXPANDING); }

    static boolean isSaving(ContextWrapper context) {

        PlaylistStatus status = getStatus(context);

        return ((status == PlaylistStatus.SAVING) || (status == PlaylistStatus.EXPANDING));

    }

    // used to load and manage the cached playlist

    private volatile PlaylistStore cache;

    // used to expand playlist templates

    private volatile PlaylistExpander expander;

    /**
     * Android creates services through a public no-argument constructor; the string passed to
     * IntentService names its worker thread.
     */
    public Audio154702_PlaylistManager() {

        super("Audio154702_PlaylistManager");

    }

    /**
     * Returns the cached playlist only when the store loaded without being cancelled or failing
     * and the playlist is within maxAge. Otherwise it returns null and leaves a status saying why
     * (STALE, NOT_FOUND, ERROR_LOADING); on cancel or failure without an exception it leaves the
     * caller's LOADING status unchanged.
     */
    private Playlist loadPlaylist(String filename, long maxAge) {

        Playlist playlist = null;

        cache = new PlaylistStore();

        if (cache != null) {

            try {

                // Taken before the load, so the time the read itself takes does not count toward
                // the playlist's age.
                long now = System.currentTimeMillis();

                cache.load(this, filename);

                if ((!cache.isCancelled()) && (!cache.hasFailed())) {

                    long age = now - cache.timestamp;

                    // A maxAge of zero or less disables expiry, and a negative age (a timestamp in
                    // the future) is treated as expired. Example with the 24 hour default of
                    // 86,400,000 ms: a store saved 25 hours ago has age 90,000,000, which is
                    // greater than maxAge, so the status becomes STALE and null is returned.
                    if ((maxAge > 0) && ((age < 0) || (age > maxAge))) { // playlist has expired so don't load it

                        setStatus(PlaylistStatus.STALE);

                    } else { // it's still valid so load it!

                        playlist = cache.getPlaylist(this);

                        setStatus(PlaylistStatus.FRESH);

                    }

                }

            } catch (FileNotFoundException e) {

                // FileNotFoundException is a subclass of IOException, so it is caught first to
                // report a missing file separately from other read errors.
                setStatus(PlaylistStatus.NOT_FOUND);

            } catch (IOException e) {

                e.printStackTrace();

                setStatus(PlaylistStatus.ERROR_LOADING);

            }

        }

        return playlist;

    }

    /**
     * Writes the playlist and reports either PLAYLIST_SAVED with the filename, or ERROR_SAVING
     * through broadcastError; a null playlist or a null or empty filename skips the write and goes
     * straight to the error path.
     */
    private void savePlaylist(Playlist playlist, String filename) {

        if ((playlist != null) && (filename != null) && (!"".equals(filename))) {

            setStatus(PlaylistStatus.SAVING);

            // Keeping the new store in cache lets onDestroy see it, though onDestroy leaves it
            // alone while the status is SAVING.
            cache = new PlaylistStore(playlist);

            if (cache == null) {

                return;

            }

            try {

                cache.save(this, filename);

                setStatus(PlaylistStatus.SAVED);

                Intent broadcastIntent = new Intent();

                broadcastIntent.setAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager.broadcast.PLAYLIST_SAVED");
                broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

                broadcastIntent.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

                sendBroadcast(broadcastIntent);

                // Returning here keeps the error status and broadcast below for rejected or failed
                // saves only.
                return;

            } catch (IOException e) {

                e.printStackTrace();

            }

        }

        setStatus(PlaylistStatus.ERROR_SAVING);

        broadcastError(filename, null);

    }

    /**
     * Updates the field first and then persists the value with commit(), which writes
     * synchronously, so getStatus called from another component sees the new value once this
     * returns; the preferences name must match the one in getStatus.
     */
    private void setStatus(PlaylistStatus status) {

        this.status = status;

        SharedPreferences prefs = getSharedPreferences("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager", MODE_PRIVATE);
        if (prefs != null) {

            SharedPreferences.Editor editor = prefs.edit();

            if (editor != null) {

                editor.putString("STATUS", status.name());
                editor.commit();

            }

        }

    }

    /**
     * The STATUS extra comes from the status field, so callers call setStatus before this. The
     * filename and playlist id extras are added only when not null, which lets receivers tell a
     * file error from an expand error.
     */
    private void broadcastError(String filename, String playlistId) {

        Intent broadcastIntent = new Intent();

        broadcastIntent.setAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager.broadcast.ERROR");
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

        broadcastIntent.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());

        if (filename != null) {

            broadcastIntent.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

        }

        if (playlistId != null) {

            broadcastIntent.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);

        }

        sendBroadcast(broadcastIntent);

    }

    @Override public void onCreate() { super.onCreate(); }

    /**
     * Cancels a pending or running store unless a save is in progress, and cancels a pending or
     * running expander, so that work still on the worker thread can see the cancellation.
     */
    @Override public void onDestroy() {

        if (status != PlaylistStatus.SAVING) { // don't cancel the store while it is saving

            if ((cache != null) && (cache.isPending() || cache.isRunning())) {

                cache.state = TaskState.CANCELLED;

            }

        }

        if ((expander != null) && (expander.isPending() || expander.isRunning())) {

            expander.cancel();

        }

        super.onDestroy();

    }

    /**
     * IntentService calls this on its worker thread, one intent at a time in arrival order, so
     * LOAD, EXPAND and SAVE never overlap within one service instance.
     */
    @Override protected void onHandleIntent(Intent intent) {

        if (intent != null) {

            String action = intent.getAction();

            if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager.action.LOAD".equals(action)) {

                // LOADING is stored before anything else, so isLoading reports true for the whole
                // file read.
                setStatus(PlaylistStatus.LOADING);

                String filename = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
                // A caller can pass zero to accept a cached playlist of any age, since
                // loadPlaylist skips the expiry test when maxAge is not positive.
                long maxAge = intent.getLongExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS", 24 * 60 * 60 * 1000); // 24 hours

                if ((filename != null) && (!"".equals(filename))) {

                    Playlist playlist = loadPlaylist(filename, maxAge);

                    // Cancellation is checked first, so a playlist that finished loading is still
                    // discarded once CANCEL has arrived; the service flag, the store or the
                    // expander being cancelled each counts.
                    if ((cancelled) || ((cache != null) && (cache.isCancelled())) || ((expander != null) && (expander.isCancelled()))) {

                        setStatus(PlaylistStatus.CANCELLED_LOADING);

                        broadcastError(filename, null);

                    } else if (playlist != null) {

                        if (playlist != null) { // broadcast that playlist has loaded

                            Intent broadcastIntent = new Intent();

                            broadcastIntent.setAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager.broadcast.PLAYLIST_LOADED");
                            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

                            // keep currently loaded playlist so activities can obtain it

                            currentPlaylist = playlist;

                            broadcastIntent.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

                            sendBroadcast(broadcastIntent);

                        }

                    } else {

                        // This covers STALE, NOT_FOUND and ERROR_LOADING, and the STATUS extra
                        // lets receivers tell them apart; a store that failed without an exception
                        // leaves the status at LOADING.
                        Intent broadcastIntent = new Intent();

                        broadcastIntent.setAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

                        broadcastIntent.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
                        broadcastIntent.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

                        sendBroadcast(broadcastIntent);

                    }

                } else {

                    // A missing or empty filename is reported as a loading error without touching
                    // the store.
                    setStatus(PlaylistStatus.ERROR_LOADING);

                    broadcastError(filename, null);

                }

            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager.action.EXPAND".equals(action)) {

                // EXPANDING is stored first, so both isLoading and isSaving report busy during the
                // expand.
                setStatus(PlaylistStatus.EXPANDING);

                Playlist playlist = currentPlaylist;

                if (playlist != null) {

                    // The id is read before expansion, so the error broadcasts below still name
                    // the original playlist after playlist has been set to null.
                    String playlistId = playlist.getId();

                    int filesResId = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
                    int titlesResId = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
                    int descriptionsResId = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);

                    int trackTypesResId = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);

                    String filename = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");

                    // A missing filename extra gives null, which still passes the empty-string
                    // test; savePlaylist then rejects it and reports ERROR_SAVING.
                    boolean saveAfterExpanding = (!"".equals(filename)) && intent.getBooleanExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);


                 // A cancel that arrived before expansion is reported here and clears playlist;
                 // the status test after expansion keeps it from being reported twice.
                 if (cancelled) {

                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);

                        broadcastError(null, playlist.getId());

                        playlist = null;

                    } else if (playlist != null) {

                        Resources res = getResources();

                        if (res != null) {

                            expander = new PlaylistExpander(playlist.getId(), playlist.getTitle());

                            if (expander != null) {

                                String[] files = res.getStringArray(filesResId);
                                String[] titles = res.getStringArray(titlesResId);
                                String[] descriptions = res.getStringArray(descriptionsResId);

                                String[] trackTypes = res.getStringArray(trackTypesResId);

                                // The builder copies tracks, play order, repeat mode and options
                                // from the current playlist, then appends tracks built from the
                                // four string arrays read from resources.
                                playlist = expander.setTracks(playlist.getTracks()).setPlayOrder(playlist.getPlayOrder()).setRepeatMode(playlist.getRepeatMode()).setOptions(playlist.getOptions()).addTracks(files, titles, descriptions, trackTypes).build();

                            }

                            else {

                                playlist = null;

                            }

                        } else {

                            playlist = null;

                        }

                    }

                    // This branch only stops a second CANCELLED_EXPANDING broadcast when the
                    // cancel was seen before expanding; a cancel that reached the expander during
                    // the build is reported by the next branch.
                    if (status == PlaylistStatus.CANCELLED_EXPANDING) {
                        // Already reported before expanding.
                    } else if ((expander != null) && expander.isCancelled()) { // expansion was cancelled

                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);

                        broadcastError(null, playlistId);

                    } else if (playlist != null) {

                        setStatus(PlaylistStatus.EXPANDED);

                        if (playlist != null) { // broadcast that playlist has expanded

                            Intent broadcastIntent = new Intent();

                            broadcastIntent.setAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

                            // keep currently loaded playlist so activities can obtain it

                            currentPlaylist = playlist;

                            broadcastIntent.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlist.getId());

                            sendBroadcast(broadcastIntent);

                        }

                        // The save runs after currentPlaylist is updated and PLAYLIST_EXPANDED is
                        // sent, so receivers get the expanded playlist even if the save then
                        // fails.
                        if (saveAfterExpanding) {

                            savePlaylist(playlist, filename);

                        }

                    } else {

                        setStatus(PlaylistStatus.ERROR_EXPANDING);

                        broadcastError(null, playlistId);

                    }

                } else { // no current playlist

                    // Expansion needs a playlist already loaded or set through setCurrentPlaylist;
                    // without one, the error carries neither a filename nor an id.
                    setStatus(PlaylistStatus.ERROR_EXPANDING);

                    broadcastError(null, null);

                }

            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager.action.SAVE".equals(action)) {

                // SAVING is stored before savePlaylist runs, so isSaving is true and onDestroy
                // leaves the store alone.
                setStatus(PlaylistStatus.SAVING);

                Playlist playlist = currentPlaylist;

                String filename = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");

                savePlaylist(playlist, filename);

            } else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager.action.CANCEL".equals(action)) {

                // performed onStartCommand
            }

        }

    }

    /**
     * CANCEL is handled here because onStartCommand runs on the main thread as soon as the intent
     * arrives, while onHandleIntent would only see it after the running job ends. The intent still
     * goes to super, so it is queued for onHandleIntent, where the CANCEL branch does nothing.
     */
    @Override public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {

            String action = intent.getAction();

            if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154702.PlaylistManager.action.CANCEL".equals(action)) {

                cancelled = true;

                // Unlike onDestroy, this cancels the store even while a save is in progress.
                if (cache != null) {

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


}
