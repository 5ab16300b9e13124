/*
 * Runs playlist load, expand and save requests one at a time on the IntentService worker thread,
 * and keeps the resulting playlist in a static field that other code reads and replaces through
 * the static accessors. onHandleIntent dispatches on the intent action. A load reads a stored file
 * through PlaylistStore and checks its age. An expand rebuilds the current playlist with tracks
 * from four string-array resources through PlaylistExpander. A save writes the current playlist
 * back through PlaylistStore. Each step records a PlaylistStatus in a field and in private shared
 * preferences, and each outcome goes out as a broadcast, while a cancel is caught in
 * onStartCommand so it can reach the task already running.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio154712_PlaylistManager extends IntentService {
    /**
     * Shared by every instance and every reader of the class; a successful load or expand sets it,
     * and it is the input of expand and save.
     */
    static private Playlist currentPlaylist;
    /**
     * Task of the latest load or save. It is volatile because onStartCommand and onDestroy mark it
     * cancelled on the main thread while the worker thread is using it.
     */
    private volatile PlaylistStore storage;
    /**
     * Builder of the latest expand, cancelled from the main thread in the same way as storage.
     */
    private volatile PlaylistExpander expander;
    /**
     * Set only by a cancel request on the main thread, and read by the worker between steps.
     */
    private volatile boolean cancelled;
    /**
     * In-memory copy of the last status written by setStatus. The static queries read the copy
     * persisted in preferences instead.
     */
    private volatile PlaylistStatus status;

    public Audio154712_PlaylistManager() {
        super("Audio154712_PlaylistManager");
        // Status starts as UNKNOWN only in memory; preferences are left untouched until the first
        // setStatus.
        status = PlaylistStatus.UNKNOWN;
    }

    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    /**
     * Reads filename through a new PlaylistStore, kept in the field so a cancel can reach it. It
     * returns the playlist only when the stored timestamp is within maxAgeMillisecs of now, and
     * otherwise returns null with the status saying why. A cancelled or failed load returns null
     * without touching the status, so it stays LOADING for the caller to resolve.
     */
    private Playlist loadPlaylist(String filename, long maxAgeMillisecs) {
        Playlist playlist = null;
        storage = new PlaylistStore();
        if (storage != null) {
            try {
                // The time is taken before the read, so the age is measured from when the load
                // started.
                long now = System.currentTimeMillis();
                storage.load(this, filename);
                if (storage.isCancelled() || storage.hasFailed())
                    return playlist;
                long ageMillisecs = now  -  storage.timestamp;
                // A non-positive limit turns the check off. A negative age means the timestamp
                // lies in the future, and that also counts as stale. For example, with the default
                // limit of 86,400,000 ms, a file saved 90,000,000 ms ago is stale and one saved
                // 3,600,000 ms ago is fresh.
                if (maxAgeMillisecs > 0 && (ageMillisecs < 0 || ageMillisecs > maxAgeMillisecs)) {
                    setStatus(PlaylistStatus.STALE);
                    playlist = null;
                } else {
                    playlist = storage.toPlaylist(this);
                    setStatus(PlaylistStatus.FRESH);
                }
            } catch (FileNotFoundException e) {
                // NOT_FOUND is kept apart from ERROR_LOADING. Both leave the result null, which
                // onHandleIntent reports as not loaded.
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException e) {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }
        return playlist;
    }

    /**
     * Reads the status persisted by setStatus from the same preferences file, so it works from any
     * context without a service instance, and returns UNKNOWN when nothing has been stored.
     * valueOf throws IllegalArgumentException if the stored string names no constant.
     */
    static PlaylistStatus getStatus(ContextWrapper wrapper) {
        PlaylistStatus status = PlaylistStatus.UNKNOWN;
        final SharedPreferences sharedPrefs = wrapper.getSharedPreferences("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager", MODE_PRIVATE);
        if (sharedPrefs != null && sharedPrefs.contains("STATUS")) {
            status = PlaylistStatus.valueOf(sharedPrefs.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
        }
        return status;
    }

    /**
     * Lets other code supply the playlist that a later expand or save request works on.
     */
    static void setCurrentPlaylist(Playlist playlist) {
        currentPlaylist = playlist;
    }

    /**
     * Writes playlist to filename through a new PlaylistStore and, on success, broadcasts
     * PLAYLIST_SAVED with the filename. A null playlist, a null or empty filename, or an
     * IOException sets ERROR_SAVING instead and sends the error broadcast.
     */
    private void savePlaylist(Playlist playlist, String filename) {
        if (playlist == null || filename == null || "".equals(filename)) {
            setStatus(PlaylistStatus.ERROR_SAVING);
            broadcastError(filename, null);
            return;
        }
        // SAVING is set before the write because onDestroy checks for it and leaves a save in
        // progress uncancelled.
        setStatus(PlaylistStatus.SAVING);
        storage = new PlaylistStore(playlist);
        if (storage == null)
            return;
        try {
            storage.save(this, filename);
            setStatus(PlaylistStatus.SAVED);
            Intent returnIntent = new Intent();
            returnIntent.setAction("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager.broadcast.PLAYLIST_SAVED");
            returnIntent.addCategory(Intent.CATEGORY_DEFAULT);
            returnIntent.putExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
            sendBroadcast(returnIntent);
        } catch (IOException e) {
            e.printStackTrace();
            setStatus(PlaylistStatus.ERROR_SAVING);
            broadcastError(filename, null);
        }
    }

    /**
     * Updates the field and persists the name under STATUS. commit writes synchronously on the
     * calling thread, so a status query made right after sees the new value.
     */
    private void setStatus(PlaylistStatus status) {
        this.status = status;
        final SharedPreferences sharedPrefs = getSharedPreferences("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager", MODE_PRIVATE);
        if (sharedPrefs != null) {
            final SharedPreferences.Editor editor = sharedPrefs.edit();
            if (editor != null) {
                editor.putString("STATUS", status.name());
                editor.commit();
            }
        }
    }

    /**
     * Sends one ERROR broadcast carrying the current status name, which tells the receiver which
     * step failed or was cancelled. Filename and playlist id are attached only when they are
     * non-null. Callers set the status first, because it is read here.
     */
    private void broadcastError(String filename, String playlistId) {
        Intent returnIntent = new Intent();
        returnIntent.setAction("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager.broadcast.ERROR");
        returnIntent.addCategory(Intent.CATEGORY_DEFAULT);
        returnIntent.putExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
        if (filename != null)
            returnIntent.putExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
        if (playlistId != null)
            returnIntent.putExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);
        sendBroadcast(returnIntent);
    }

    static boolean isExpanding(ContextWrapper wrapper) {
        return (getStatus(wrapper) == PlaylistStatus.EXPANDING);
    }

    /**
     * True for LOADING and also for EXPANDING. isSaving likewise counts EXPANDING, since an expand
     * can end in a save. Both read the persisted status, so a value left behind by a stopped
     * service still counts.
     */
    static boolean isLoading(ContextWrapper wrapper) {
        PlaylistStatus status = getStatus(wrapper);
        return (status == PlaylistStatus.LOADING) || (status == PlaylistStatus.EXPANDING);
    }

    static boolean isSaving(ContextWrapper wrapper) {
        PlaylistStatus status = getStatus(wrapper);
        return (status == PlaylistStatus.SAVING) || (status == PlaylistStatus.EXPANDING);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // A running save is left to finish, while a pending or running load is marked cancelled.
        // An unfinished expand is cancelled in every case.
        if (status != PlaylistStatus.SAVING) {
            if (storage != null) {
                if (storage.isPending() || storage.isRunning())
                    storage.state = TaskState.CANCELLED;
            }
        }
        if (expander != null) {
            if (expander.isPending() || expander.isRunning())
                expander.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager.action.LOAD".equals(action)) {
                setStatus(PlaylistStatus.LOADING);
                Playlist playlist;
                String filename = intent.getStringExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");

                // The default of 24 * 60 * 60 * 1000 is one day, or 86,400,000 ms. A caller can
                // pass 0 or less to accept any age.
                long maxAgeMillisecs = intent.getLongExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS", 24 * 60 * 60 * 1000);
                if (filename == null || "".equals(filename)) {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }
                else {
                    playlist = loadPlaylist(filename, maxAgeMillisecs);
                    // Cancellation takes precedence over the load result, so a playlist read just
                    // before a cancel is dropped and currentPlaylist stays as it was.
                    if (cancelled || (storage != null && storage.isCancelled()) || (expander != null && expander.isCancelled())) {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    }
                    else if (playlist == null) {
                        // A null result covers stale, missing and unreadable files, and the STATUS
                        // extra set in loadPlaylist tells them apart.
                        final Intent returnIntent = new Intent();
                        returnIntent.setAction("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                        returnIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        returnIntent.putExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
                        returnIntent.putExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
                        sendBroadcast(returnIntent);
                    }
                    else if (playlist != null) {
                        final Intent returnIntent = new Intent();
                        returnIntent.setAction("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager.broadcast.PLAYLIST_LOADED");
                        returnIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The playlist is handed over through the static field rather than the
                        // intent, and receivers read it with getCurrentPlaylist.
                        currentPlaylist = playlist;
                        returnIntent.putExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
                        sendBroadcast(returnIntent);
                    }
                }
            } else if ("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager.action.EXPAND".equals(action)) {
                setStatus(PlaylistStatus.EXPANDING);
                Playlist playlist = null;
                final String selectedPlaylistId;
                int fileNamesResourceId = 0, titlesResourceId = 0, descriptionsResourceId = 0, trackTypesResourceId = 0;
                // Read once into a local, so the whole expand works on one playlist even if
                // setCurrentPlaylist replaces it meanwhile.
                final Playlist playlistToExpand = currentPlaylist;
                if (playlistToExpand == null) {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }
                else {
                    selectedPlaylistId = playlistToExpand.getId();
                    fileNamesResourceId = intent.getIntExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
                    titlesResourceId = intent.getIntExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
                    descriptionsResourceId = intent.getIntExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
                    trackTypesResourceId = intent.getIntExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
                    String filename = intent.getStringExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
                    // Saving after the expand needs the flag to be set and a filename that isn't
                    // empty. A null filename passes this test and is then rejected by savePlaylist
                    // with ERROR_SAVING.
                    boolean saveAfterExpanding = !"".equals(filename) && intent.getBooleanExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);
                    playlist = null;
                    // A cancel that arrived before this point skips the expansion. The status then
                    // becomes CANCELLED_EXPANDING, and the check below uses it to avoid a second
                    // report.
                    if (cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlistToExpand.getId());
                    }
                    else if (playlistToExpand != null) {
                        Resources resources = getResources();
                        if (resources != null) {
                            // Stored in the field before building, so a cancel from onStartCommand
                            // or onDestroy can reach it mid-build. The new playlist keeps the old
                            // id and name and copies the description, options and repeat mode.
                            expander = new PlaylistExpander(playlistToExpand.getId(), playlistToExpand.getName());
                            if (expander != null) {
                                String[] fileNames = resources.getStringArray(fileNamesResourceId);
                                String[] titles = resources.getStringArray(titlesResourceId);
                                String[] descriptions = resources.getStringArray(descriptionsResourceId);
                                String[] trackTypes = resources.getStringArray(trackTypesResourceId);
                                playlist = expander
                                        .setDescription(playlistToExpand.getDescription())
                                        .setOptions(playlistToExpand.getOptions())
                                        .setRepeatMode(playlistToExpand.getRepeatMode())
                                        .addTracks(fileNames, titles, descriptions, trackTypes)
                                        .build();
                            }
                        }
                    }
                    if (status == PlaylistStatus.CANCELLED_EXPANDING) {
                        // Already reported before expanding.
                    } else if (expander != null && expander.isCancelled()) {
                        // A cancel during the build is detected through the expander and reported
                        // with the id of the playlist that was being expanded.
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, selectedPlaylistId);
                    }
                    else if (playlist != null) {
                        setStatus(PlaylistStatus.EXPANDED);
                        if (playlist != null) {
                            Intent returnIntent = new Intent();
                            returnIntent.setAction("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                            returnIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // Only a successful expand replaces the shared playlist, so a save
                            // that follows writes the expanded one.
                            currentPlaylist = playlist;
                            returnIntent.putExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlist.getId());
                            sendBroadcast(returnIntent);
                        }
                        if (saveAfterExpanding)
                            savePlaylist(playlist, filename);
                    }
                    else {
                        // Reached when the build returned null or no resources were available.
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, selectedPlaylistId);
                    }
                }
            } else if ("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager.action.SAVE".equals(action)) {
                setStatus(PlaylistStatus.SAVING);
                String filename = intent.getStringExtra("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
                // Saves whatever playlist is shared at this moment. A null playlist is reported by
                // savePlaylist as ERROR_SAVING.
                savePlaylist(currentPlaylist, filename);
            } else if ("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager.action.CANCEL".equals(action)) {
                // cancellation is handled in onStartCommand
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.birdsongmaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154712.PlaylistManager.action.CANCEL".equals(action)) {
                cancelled = true;
                if (storage != null)
                    storage.state = TaskState.CANCELLED;
                if (expander != null)
                    expander.cancel();
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
