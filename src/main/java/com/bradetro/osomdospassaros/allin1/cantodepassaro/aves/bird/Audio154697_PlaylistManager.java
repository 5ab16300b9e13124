/*
 * Runs playlist work as an IntentService: LOAD reads a saved playlist and checks its age, EXPAND
 * builds a larger playlist from the current one plus tracks named in string-array resources, and
 * SAVE writes the current playlist to a file. Requests are handled one at a time on the service's
 * worker thread, while CANCEL is caught in onStartCommand on the main thread, so the volatile
 * cancelled flag, store and expander are the state the two threads share. Each outcome is recorded
 * with setStatus, which also persists it to SharedPreferences for the static status queries, and
 * is announced by broadcast. A loaded or expanded playlist is handed over through the static
 * currentPlaylist field rather than inside the broadcast, so listeners fetch it with
 * getCurrentPlaylist once notified.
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

public class Audio154697_PlaylistManager extends IntentService
{
    /**
     * Set by EXPAND on the worker thread and read by onStartCommand and onDestroy on the main
     * thread, hence volatile; it keeps the last expander after its work ends.
     */
    private volatile PlaylistExpander expander;
    /**
     * Replaced by each load and save; the main thread sets its state to CANCELLED to stop it.
     */
    private volatile PlaylistStore store;
    /**
     * Once set by CANCEL it stays set for this service instance, so the LOAD and EXPAND checks
     * below treat their work as cancelled.
     */
    private volatile boolean cancelled;
    /**
     * In-memory copy of the last status set; setStatus keeps it and the stored preference in step,
     * and broadcasts read it for their STATUS extra.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    /**
     * Static so the playlist outlives this service and receivers can read it after a
     * PLAYLIST_LOADED or PLAYLIST_EXPANDED broadcast; EXPAND starts from it and SAVE writes it.
     */
    private static Playlist currentPlaylist;

    static Playlist getCurrentPlaylist()
    {
        return currentPlaylist;
    }

    static void setCurrentPlaylist(Playlist playlist)
    {
        currentPlaylist = playlist;
    }

    /**
     * Reads the same preferences file setStatus writes, so it works from any component without a
     * running service, and gives UNKNOWN when nothing has been stored yet. A stored name that is
     * not a PlaylistStatus constant makes valueOf throw IllegalArgumentException.
     */
    static PlaylistStatus getStatus(ContextWrapper parent)
    {
        PlaylistStatus savedStatus = PlaylistStatus.UNKNOWN;
        SharedPreferences preferences = parent.getSharedPreferences("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager",
                                                                    Context.MODE_PRIVATE);

        if (preferences != null && preferences.contains("STATUS"))
        {
            savedStatus =
                PlaylistStatus.valueOf(preferences.getString("STATUS",
                                                             PlaylistStatus.UNKNOWN.name()));
        }

        return savedStatus;
    }

    static boolean isExpanding(ContextWrapper parent)
    {
        return (getStatus(parent) == PlaylistStatus.EXPANDING);
    }

    static boolean isLoadingOrExpanding(ContextWrapper parent)
    {
        PlaylistStatus status = getStatus(parent);

        return (status == PlaylistStatus.LOADING ||
                status == PlaylistStatus.EXPANDING);
    }

    static boolean isSavingOrExpanding(ContextWrapper parent)
    {
        PlaylistStatus status = getStatus(parent);

        return (status == PlaylistStatus.SAVING ||
                status == PlaylistStatus.EXPANDING);
    }

    public Audio154697_PlaylistManager()
    {
        super("Audio154697_PlaylistManager");
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    /**
     * Runs on the main thread before the intent is queued, which lets CANCEL act at once instead
     * of waiting behind the request the worker thread is handling.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (intent != null)
        {
            String action =  intent.getAction();

            if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager.action.CANCEL".equals(action))
            {
                cancelled = true;

                if (store != null)
                {
                    // Marking the store cancelled lets a running load or save see the request; the
                    // LOAD path checks store.isCancelled() after loading.
                    store.state = TaskState.CANCELLED;
                }

                if (expander != null)
                {
                    expander.cancel();
                }

                // The CANCEL intent is still passed to super below, so it is queued too, and
                // onHandleIntent ignores it.
                stopSelf();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        String action;

        if (intent != null)
        {
            action = intent.getAction();

            if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager.action.LOAD".equals(action))
            {
                setStatus(PlaylistStatus.LOADING);

                String filename =
                    intent.getStringExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");

                // Defaults to 86400000 ms, which is 24 hours, when the caller gives no age limit.
                long maxStaleMillis =
                    intent.getLongExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS",
                                        86400000L);

                if (filename == null || "".equals(filename))
                {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }
                else
                {
                    // loadPlaylist has set FRESH, STALE, NOT_FOUND or ERROR_LOADING by now, or
                    // left LOADING when the store was cancelled or failed without an exception; it
                    // returns a playlist only in the FRESH case.
                    Playlist playlist = loadPlaylist(filename, maxStaleMillis);

                    // Cancellation is checked first, so a playlist that loaded while a cancel
                    // arrived is dropped and reported as CANCELLED_LOADING.
                    if (cancelled || (store != null && store.isCancelled())
                                  || (expander != null && expander.isCancelled()))
                    {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    }
                    else if (playlist != null)
                    {
                        // Send broadcast
                        if (playlist != null)
                        {
                            Intent broadcast = new Intent();

                            broadcast.setAction("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager.broadcast.PLAYLIST_LOADED");
                            broadcast.addCategory(Intent.CATEGORY_DEFAULT);

                            // Stored before sending so a receiver calling getCurrentPlaylist sees
                            // the new playlist; the broadcast itself carries only the filename.
                            currentPlaylist = playlist;

                            broadcast.putExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

                            sendBroadcast(broadcast);
                        }
                    }
                    else
                    {
                        Intent broadcast = new Intent();

                        broadcast.setAction("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                        broadcast.addCategory(Intent.CATEGORY_DEFAULT);

                        // Carries whichever status loadPlaylist left, for example STALE when the
                        // file is older than maxStaleMillis.
                        broadcast.putExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
                        broadcast.putExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

                        sendBroadcast(broadcast);
                    }
                }
            }
            else if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager.action.EXPAND".equals(action))
            {
                setStatus(PlaylistStatus.EXPANDING);

                // Read once into a local so every later step and the error reports use the same
                // source playlist.
                Playlist origPlaylist = currentPlaylist;
                Playlist playlist = null;

                String origPlaylistId = null;

                if (origPlaylist != null)
                {
                    origPlaylistId = origPlaylist.getId();

                    // Each resource id defaults to 0 when its extra is missing; the four arrays
                    // are passed together to addTracks.
                    int filesResId =
                            intent.getIntExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
                    int titlesResId =
                            intent.getIntExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
                    int descriptionsResId =
                            intent.getIntExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
                    int trackTypesResId =
                            intent.getIntExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);

                    boolean saveAfterExpanding = false;
                    String filename =
                        intent.getStringExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");

                    // saveAfterExpanding is only read from the intent when the filename is not the
                    // empty string; an empty name leaves it false.
                    if (!"".equals(filename))
                    {
                        saveAfterExpanding =
                            intent.getBooleanExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);
                    }

                    // A CANCEL received before this point skips building entirely and reports
                    // right away; the status check after the build relies on this to avoid a
                    // second report.
                    if (cancelled)
                    {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, origPlaylist.getId());
                    }
                    else if (origPlaylist != null)
                    {
                        Resources resources = getResources();

                        if (resources != null)
                        {
                            // Stored in the field before building so a CANCEL on the main thread
                            // can reach it through expander.cancel().
                            expander = new PlaylistExpander(origPlaylist.getId(), origPlaylist.getName());

                            if (expander != null)
                            {
                                // The new playlist takes the original's id, name, tracks, play
                                // order, repeat mode and options, then adds the tracks from these
                                // four resource arrays.
                                String [] files =
                                    resources.getStringArray(filesResId);

                                String [] titles =
                                    resources.getStringArray(titlesResId);

                                String [] descriptions =
                                    resources.getStringArray(descriptionsResId);

                                String [] attributes =
                                    resources.getStringArray(trackTypesResId);

                                // Expand the playlist
                                playlist = expander.setTracks(origPlaylist.getTracks())
                                        .setPlayOrder(origPlaylist.getPlayOrder())
                                        .setRepeatMode(origPlaylist.getRepeatMode())
                                        .setOptions(origPlaylist.getOptions())
                                        .addTracks(files, titles, descriptions, attributes)
                                        .build();
                            }
                        }
                    }

                    // CANCELLED_EXPANDING here means the early cancel branch already broadcast its
                    // error, so nothing more is sent.
                    if (status == PlaylistStatus.CANCELLED_EXPANDING)
                    {
                        // Already reported before expanding.
                    }
                    else if (expander != null && expander.isCancelled())
                    {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, origPlaylistId);
                    }
                    else if (playlist != null)
                    {
                        setStatus(PlaylistStatus.EXPANDED);

                        // Send broadcast
                        if (playlist != null)
                        {
                            Intent broadcast = new Intent();

                            broadcast.setAction("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                            broadcast.addCategory(Intent.CATEGORY_DEFAULT);

                            // Set before sending so receivers of PLAYLIST_EXPANDED read the
                            // expanded playlist through getCurrentPlaylist.
                            currentPlaylist = playlist;

                            broadcast.putExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlist.getId());

                            sendBroadcast(broadcast);
                        }

                        // Saving runs after the EXPANDED broadcast and moves the status on to
                        // SAVED or ERROR_SAVING with its own broadcast.
                        if (saveAfterExpanding)
                        {
                            savePlaylist(playlist, filename);
                        }

                    }
                    else
                    {
                        // A null result without cancellation, for example when getResources()
                        // returned null, counts as an expansion error.
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, origPlaylistId);
                    }
                }
                else
                {
                    // With no current playlist there is nothing to expand, so the error carries
                    // neither filename nor id.
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }
            }
            else if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager.action.SAVE".equals(action))
            {
                setStatus(PlaylistStatus.SAVING);

                Playlist playlist = currentPlaylist;
                String filename = intent.getStringExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");

                // savePlaylist reports its own result, including an error when there is no current
                // playlist or the filename is null or empty.
                savePlaylist(playlist, filename);
            }
            else if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager.action.CANCEL".equals(action))
            {
                // Cancelling is handled in onStartCommand
            }

        }
    }

    /**
     * Saves through a new PlaylistStore and broadcasts PLAYLIST_SAVED with the filename on
     * success. The saved flag catches every other way out (null playlist, null or empty filename,
     * an IOException) and turns it into ERROR_SAVING plus an error broadcast; exceptions other
     * than IOException are not caught here.
     */
    private void savePlaylist(Playlist playlist, String filename)
    {
        boolean saved = false;

        if (playlist != null && filename != null && !"".equals(filename))
        {
            setStatus(PlaylistStatus.SAVING);
            // Kept in the field so CANCEL and onDestroy can reach the store while it is saving.
            store = new PlaylistStore(playlist);

            if (store != null)
            {
                try
                {
                    store.save(this, filename);

                    setStatus(PlaylistStatus.SAVED);
                    saved = true;

                    // Saved broadcast
                    Intent broadcast = new Intent();

                    broadcast.setAction("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager.broadcast.PLAYLIST_SAVED");
                    broadcast.addCategory(Intent.CATEGORY_DEFAULT);

                    broadcast.putExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

                    sendBroadcast(broadcast);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        if (!saved)
        {
            setStatus(PlaylistStatus.ERROR_SAVING);
            broadcastError(filename, null);
        }
    }

    @Override
    public void onDestroy()
    {
        // A store is left alone while the status is SAVING so the write can finish; otherwise a
        // pending or running store is marked cancelled.
        if (status != PlaylistStatus.SAVING && store != null &&
            (store.isPending() || store.isRunning()))
        {
            store.state = TaskState.CANCELLED;
        }

        // A pending or running expansion is cancelled whenever the service is destroyed.
        if (expander != null && (expander.isPending() || expander.isRunning()))
        {
            expander.cancel();
        }

        super.onDestroy();
    }

    // Loads the playlist unless it is older than maxStaleMillis (no limit if maxStaleMillis <= 0)
    private Playlist loadPlaylist(String filename, long maxStaleMillis)
    {
        Playlist playlist = null;

        store = new PlaylistStore();

        if (store != null)
        {
            try
            {
                // Despite its name this is the current time, taken just before loading and
                // compared with the store's timestamp after the load.
                long savedMillis = System.currentTimeMillis();

                store.load(this, filename);

                // A cancelled or failed load returns null and leaves the status unchanged,
                // normally LOADING.
                if (!store.isCancelled() && !store.hasFailed())
                {
                    long ageMillis = savedMillis - store.timestamp;

                    // With the default limit of 86400000 ms, a file saved 3600000 ms earlier gives
                    // ageMillis 3600000 and is FRESH, one saved 90000000 ms earlier is STALE, and
                    // a timestamp in the future gives a negative age and is STALE unless the limit
                    // is zero or less.
                    if (maxStaleMillis <= 0 || (ageMillis >= 0 && ageMillis <= maxStaleMillis))
                    {
                        playlist = store.getPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    }
                    else
                    {
                        setStatus(PlaylistStatus.STALE);
                    }
                }
            }
            catch (FileNotFoundException e)
            {
                // Caught before the general IOException, of which it is a subclass, so a missing
                // file is reported as NOT_FOUND instead of ERROR_LOADING.
                setStatus(PlaylistStatus.NOT_FOUND);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }

        return playlist;
    }

    /**
     * Updates the field and writes the name under STATUS with commit, which writes synchronously,
     * so a getStatus call made right after this returns sees the new value.
     */
    private void setStatus(PlaylistStatus state)
    {
        status = state;

        // Also write the status to the SharedPreferences
        // so other components can read the current status
        SharedPreferences preferences =
            getSharedPreferences("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager", Context.MODE_PRIVATE);

        if (preferences != null)
        {
            SharedPreferences.Editor editor = preferences.edit();

            if (editor != null)
            {
                editor.putString("STATUS", state.name());
                editor.commit();
            }
        }
    }

    /**
     * Always sends the current status, and adds the filename or playlist id only when given, so
     * receivers must treat both as optional. It reads the status field, so callers set the status
     * before calling.
     */
    private void broadcastError(String filename, String playlistId)
    {
        Intent broadcast = new Intent();

        broadcast.setAction("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154697.PlaylistManager.broadcast.ERROR");
        broadcast.addCategory(Intent.CATEGORY_DEFAULT);

        broadcast.putExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());

        if (filename != null)
            broadcast.putExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

        if (playlistId != null)
            broadcast.putExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);

        sendBroadcast(broadcast);
    }
}
