/*
 * Runs playlist LOAD, EXPAND and SAVE requests one at a time on the IntentService worker thread,
 * chosen by intent action in onHandleIntent, and reports each outcome by broadcast. Progress is
 * kept as a PlaylistStatus that setStatus writes both to a volatile field and to private
 * SharedPreferences, so other components can poll it through the static readStatus helpers without
 * binding. The resulting Playlist is held in a static field shared across the process. EXPAND and
 * SAVE work from whatever that field holds, so a LOAD or setCurrentPlaylist must come first.
 * CANCEL is caught in onStartCommand on the main thread, which flags the running PlaylistStore or
 * PlaylistExpander.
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

public class Audio154714_PlaylistManager extends IntentService {

    /**
     * Shared across the process and not tied to a service instance. It is written by a successful
     * LOAD or EXPAND and by setCurrentPlaylist, and read as the input for EXPAND and SAVE.
     */
    private static Playlist currentPlaylist;

    /**
     * Volatile because onDestroy and onStartCommand read and write state on the main thread while
     * onHandleIntent runs on the worker thread.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    /**
     * Set by a CANCEL intent and never cleared in this class, so any later LOAD or EXPAND handled
     * by the same instance is treated as cancelled.
     */
    private volatile boolean cancelled;

    /**
     * Holds the store of the most recent load or save, so the main thread can mark it CANCELLED
     * while the worker is inside load().
     */
    private volatile PlaylistStore playlistFile;
    /**
     * Expander for the latest EXPAND request; onStartCommand and onDestroy call cancel() on it
     * from the main thread.
     */
    private volatile PlaylistExpander playlistExpander;

    public Audio154714_PlaylistManager() {
        // The name is passed to IntentService, which uses it to name its worker thread.
        super("Audio154714_PlaylistManager");
    }

    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    static void setCurrentPlaylist(Playlist playlist) {
        currentPlaylist = playlist;
    }

    /**
     * Reads the status persisted by setStatus, so it works without a running service. It returns
     * UNKNOWN when the preferences are missing or hold no STATUS key. A stored name that matches
     * no PlaylistStatus constant makes valueOf throw IllegalArgumentException.
     */
    static PlaylistStatus readStatus(ContextWrapper contextWrapper) {
        PlaylistStatus status = PlaylistStatus.UNKNOWN;

        SharedPreferences sharedPreferences = contextWrapper.getSharedPreferences("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager", Context.MODE_PRIVATE);
        if(sharedPreferences != null && sharedPreferences.contains("STATUS"))
            status = PlaylistStatus.valueOf(sharedPreferences.getString("STATUS", PlaylistStatus.UNKNOWN.name()));

        return status;
    }

    /**
     * Because the value is read from preferences, the answer reflects the last setStatus call,
     * even when asked from another component.
     */
    static boolean isLoadingOrExpanding(ContextWrapper contextWrapper) {
        PlaylistStatus status = readStatus(contextWrapper);
        return status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING;
    }

    static boolean isExpanding(ContextWrapper contextWrapper) {
        return readStatus(contextWrapper) == PlaylistStatus.EXPANDING;
    }

    /**
     * Both values count because an EXPAND with SAVE_AFTER_EXPANDING moves straight on to a save.
     */
    static boolean isSavingOrExpanding(ContextWrapper contextWrapper) {
        PlaylistStatus status = readStatus(contextWrapper);
        return status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // A store that is still pending or running is flagged CANCELLED by setting its state
        // directly, unless the status is SAVING, so a save in progress is not marked cancelled.
        if(status != PlaylistStatus.SAVING && playlistFile != null && (playlistFile.isPending()|| playlistFile.isRunning()))
            playlistFile.state = TaskState.CANCELLED;

        // The expander is cancelled whatever the current status is.
        if(playlistExpander != null && (playlistExpander.isPending() || playlistExpander.isRunning()))
            playlistExpander.cancel();

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // This runs on the main thread before the intent is queued, so CANCEL takes effect while
        // the worker is still busy with an earlier LOAD or EXPAND. Handled in onHandleIntent, it
        // would wait behind that work.
        if(intent != null) {
            String action = intent.getAction();
            if ("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager.action.CANCEL".equals(action)) {
                cancelled = true;

                if(playlistFile != null)
                    playlistFile.state = TaskState.CANCELLED;

                if(playlistExpander != null)
                    playlistExpander.cancel();

                // Once the service stops, onDestroy repeats the cancellation checks on whatever is
                // still running.
                stopSelf();
            }
        }

        // The CANCEL intent is still queued, and onHandleIntent ignores it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {
            final String action = intent.getAction();

            if ("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager.action.LOAD".equals(action)) {
                // The status is persisted before any work starts, so isLoadingOrExpanding reports
                // true for the whole load.
                setStatus(PlaylistStatus.LOADING);

                final String filename = intent.getStringExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");

                // The default is 24*3600*1000 = 86,400,000 ms. A value of 0 or less turns off the
                // age check in loadPlaylist.
                long maxAgeMillis = intent.getLongExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS", 24*3600*1000); // Use 24 hours if it isn't specified

                // A missing or empty filename skips loading entirely and reports ERROR_LOADING.
                if (filename != null && !"".equals(filename)) {
                    Playlist playlist = loadPlaylist(filename, maxAgeMillis);
                    // This is checked after loading returns. The service flag, a cancelled store,
                    // or a cancelled expander left from an earlier EXPAND each turn the result
                    // into CANCELLED_LOADING, even when a playlist was read.
                    if (!cancelled && (playlistFile == null || !playlistFile.isCancelled()) && (playlistExpander == null || !playlistExpander.isCancelled())) {
                        // A null playlist means loadPlaylist set NOT_FOUND, STALE or
                        // ERROR_LOADING, or left LOADING when the store failed without throwing.
                        // That status is sent as the STATUS extra of PLAYLIST_NOT_LOADED.
                        if (playlist != null) {
                            if (playlist != null) {
                                Intent broadcastIntent = new Intent();

                                broadcastIntent.setAction("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager.broadcast.PLAYLIST_LOADED");
                                broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

                                // The static field is replaced before the broadcast goes out, so a
                                // receiver calling getCurrentPlaylist sees the new playlist.
                                currentPlaylist = playlist;
                                broadcastIntent.putExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
                                sendBroadcast(broadcastIntent);
                            }
                        } else {
                            Intent broadcastIntent = new Intent();

                            // Send a broadcast indicating that the playlist was not loaded
                            broadcastIntent.setAction("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            broadcastIntent.putExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
                            broadcastIntent.putExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

                            sendBroadcast(broadcastIntent);
                        }
                    }
                    else {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    }
                }
                else {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }
            }
            else if("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager.action.EXPAND".equals(action)) {
                // EXPAND takes no playlist from the intent. It rebuilds the static current
                // playlist, adding tracks from four string-array resources whose ids arrive as
                // extras.
                setStatus(PlaylistStatus.EXPANDING);

                Playlist playlist = null;

                // Get the parameters for PlaylistExpander.expand() from the intent
                Playlist inputPlaylist = currentPlaylist;
                if(inputPlaylist != null) {
                    String id = inputPlaylist.getId();

                    // Each id defaults to 0, and getStringArray throws Resources.NotFoundException
                    // for an id that does not exist, so callers must supply all four.
                    int filesResId = intent.getIntExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
                    int titlesResId = intent.getIntExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
                    int descriptionsResId = intent.getIntExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
                    int trackTypesResId = intent.getIntExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);

                    final String outputFileName = intent.getStringExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");

                    // A missing filename extra gives null, which passes this empty-string test.
                    // savePlaylist then rejects the null and reports ERROR_SAVING.
                    boolean savePlaylist = (!"".equals(outputFileName) && intent.getBooleanExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false));

                    // A pending CANCEL skips building entirely. The check after building then sees
                    // CANCELLED_EXPANDING and sends nothing more.
                    if(cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, inputPlaylist.getId());
                    }
                    else if(inputPlaylist != null) {
                        Resources resources = getResources();
                        if (resources != null) {
                            // Stored in the field before building, so a CANCEL on the main thread
                            // can reach it.
                            playlistExpander = new PlaylistExpander(inputPlaylist.getId(), inputPlaylist.getTitle());
                            if (playlistExpander != null) {
                                String[] filenamesStringArray = resources.getStringArray(filesResId);
                                String[] titlesStringArray = resources.getStringArray(titlesResId);
                                String[] descriptionsStringArray = resources.getStringArray(descriptionsResId);
                                String[] trackTypesStringArray = resources.getStringArray(trackTypesResId);

                                // Copies the description, play order, options and repeat mode from
                                // the input and appends the resource tracks; the four arrays are
                                // passed on as they are.
                                playlist = playlistExpander.setDescription(inputPlaylist.getDescription()).setPlayOrder(inputPlaylist.getPlayOrder()).setOptions(inputPlaylist.getOptions()).setRepeatMode(inputPlaylist.getRepeatMode()).addTracks(filenamesStringArray, titlesStringArray, descriptionsStringArray, trackTypesStringArray).build();
                            }
                        } else {
                            playlist = null;
                        }
                    }

                    // The order of checks is: an early cancel, then a cancel during building, then
                    // success. Anything else, such as getResources returning null, ends as
                    // ERROR_EXPANDING.
                    if (status == PlaylistStatus.CANCELLED_EXPANDING) {
                        // Already reported before expanding.
                    } else if((playlistExpander != null) && playlistExpander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, id);
                    }
                    else if(playlist != null) {
                        setStatus(PlaylistStatus.EXPANDED);

                        if (playlist != null) {
                            Intent broadcastIntent = new Intent();

                            broadcastIntent.setAction("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

                            // As with LOAD, the static field is updated before the broadcast is
                            // sent.
                            currentPlaylist = playlist;
                            broadcastIntent.putExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlist.getId());
                            sendBroadcast(broadcastIntent);
                        }

                        // The save runs on this worker thread after the EXPANDED broadcast, so the
                        // status moves from EXPANDED to SAVING, then to SAVED or ERROR_SAVING.
                        if (savePlaylist)
                            savePlaylist(playlist, outputFileName);
                    }
                    else {
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, id);
                    }
                }
                else {
                    // With no current playlist there is neither a filename nor an id to report.
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }
            }
            else if("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager.action.SAVE".equals(action)) {
                // Saves whatever the static field holds; a null playlist or filename ends in
                // ERROR_SAVING.
                setStatus(PlaylistStatus.SAVING);
                final String filename = intent.getStringExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
                savePlaylist(currentPlaylist, filename);
            }
            else if("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager.action.CANCEL".equals(action)) {
                // Cancelling is handled in onStartCommand()
            }
        }
    }

    /**
     * Returns the stored playlist only when the store finished without being cancelled or failing
     * and the file is fresh. Every other path returns null. A cancelled or failed store leaves the
     * status at LOADING; the other paths set a status saying why.
     */
    private Playlist loadPlaylist(String filename, long maxAgeMillis) {
        Playlist playlist = null;

        // Assigned to the field before load(), so onStartCommand can flag it CANCELLED mid-load.
        playlistFile = new PlaylistStore();
        if(playlistFile != null) {
            try {
                // The time is taken before reading, so the time spent loading does not count
                // toward the file's age.
                long currentTime = System.currentTimeMillis();

                playlistFile.load(this, filename);

                if(!playlistFile.isCancelled() && !playlistFile.hasFailed()) {
                    long ageMillis = currentTime - playlistFile.timestamp;
                    // Fresh means an age from 0 to the maximum, inclusive. With the 24-hour
                    // default, a file stamped 86,400,000 ms before currentTime is FRESH and one
                    // stamped 86,400,001 ms before is STALE. A timestamp later than currentTime
                    // gives a negative age, which is also STALE.
                    if(maxAgeMillis <= 0 || (ageMillis >= 0 && ageMillis <= maxAgeMillis)) {
                        playlist = playlistFile.getPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    }
                    else
                        setStatus(PlaylistStatus.STALE);
                }
            } catch (FileNotFoundException e) {
                // FileNotFoundException is caught before its superclass IOException, so a missing
                // file reports NOT_FOUND rather than ERROR_LOADING.
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException e) {
                e.printStackTrace();

                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }

        return playlist;
    }

    /**
     * Writes the playlist through a new PlaylistStore and broadcasts PLAYLIST_SAVED. A null
     * playlist, a null or empty filename, or an IOException each fall through to ERROR_SAVING and
     * an ERROR broadcast that carries the filename.
     */
    private void savePlaylist(Playlist playlist, String outputFileName) {
        if(playlist != null && outputFileName != null && !"".equals(outputFileName)) {
            setStatus(PlaylistStatus.SAVING);

            // Replacing the field makes onDestroy check this save's store, and the SAVING status
            // keeps onDestroy from marking it cancelled.
            playlistFile = new PlaylistStore(playlist);
            if(playlistFile != null) {
                try {
                    playlistFile.save(this, outputFileName);

                    setStatus(PlaylistStatus.SAVED);

                    // Send a broadcast indicating that the playlist was saved.
                    Intent savedIntent = new Intent();
                    savedIntent.setAction("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager.broadcast.PLAYLIST_SAVED");
                    savedIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    savedIntent.putExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", outputFileName);
                    sendBroadcast(savedIntent);

                    // The early return means the error path below runs only on failure.
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        setStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError(outputFileName, null);
    }

    /**
     * commit() writes synchronously, so the new status is stored before any broadcast that follows
     * and a receiver calling readStatus sees it.
     */
    private void setStatus(PlaylistStatus status) {
        this.status = status;

        SharedPreferences sharedPreferences = getSharedPreferences("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager", Context.MODE_PRIVATE);
        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if(editor != null) {
                editor.putString("STATUS", status.name());
                editor.commit();
            }
        }
    }

    /**
     * Sends the ERROR action with the current status name as the STATUS extra, so callers set the
     * status first, as every caller here does. The filename and playlist id are added only when
     * non-null.
     */
    private void broadcastError(String filename, String playlistId) {
        Intent broadcastIntent = new Intent();

        broadcastIntent.setAction("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154714.PlaylistManager.broadcast.ERROR");
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
        broadcastIntent.putExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
        if(filename != null)
            broadcastIntent.putExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
        if(playlistId != null)
            broadcastIntent.putExtra("com.birdsongstudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);

        sendBroadcast(broadcastIntent);
    }

}
