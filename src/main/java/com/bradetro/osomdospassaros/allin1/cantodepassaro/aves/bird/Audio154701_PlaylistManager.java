/*
 * Runs playlist jobs on a background worker: it loads a saved playlist from a file, expands the
 * current playlist into tracks from string-array resources, and saves it. Requests arrive as
 * intents and onHandleIntent handles them one at a time. A CANCEL intent is caught earlier, in
 * onStartCommand on the main thread, so it can flag a job that is already running. Each outcome is
 * written by setStatus to shared preferences, where the static getStatus helpers read it, and is
 * also announced by a broadcast. The result of a load or an expansion lives in the static
 * currentPlaylist, which later EXPAND and SAVE jobs read, so a load or a setCurrentPlaylist call
 * must come before them.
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

/**
 * Extends IntentService, so each queued intent gets its own onHandleIntent call on a single worker
 * thread, in arrival order.
 */
public class Audio154701_PlaylistManager extends IntentService {
    
    /**
     * Holds the store of the job now running. It is a field rather than a local so that
     * onStartCommand and onDestroy, on the main thread, can mark it cancelled; it is volatile for
     * that cross-thread access.
     */
    private volatile PlaylistStore store;
    
    /**
     * Holds the builder of the expansion now running, kept for cancellation like store. It stays
     * set after the job ends, so a later LOAD in this instance still checks whether it was
     * cancelled.
     */
    private volatile PlaylistExpander expander;
    
    /**
     * In-memory copy of the last status set. broadcastError reads it, so setStatus must run before
     * each error broadcast.
     */
    private volatile PlaylistStatus status;

    /**
     * Set by a CANCEL intent and never cleared within this instance, so every LOAD or EXPAND it
     * handles afterwards reports cancellation.
     */
    private volatile boolean cancelled;
    
    /**
     * Static, so it is shared across service instances and threads. The worker writes it after a
     * successful load or expansion, setCurrentPlaylist writes it too, and receivers read it
     * through getCurrentPlaylist.
     */
    private static Playlist currentPlaylist;
    
    public Audio154701_PlaylistManager() {
        // IntentService uses this name for its worker thread.
        super("Audio154701_PlaylistManager");

        // Only the in-memory status starts as UNKNOWN. The value in preferences keeps whatever an
        // earlier instance wrote until the first setStatus call.
        this.status = PlaylistStatus.UNKNOWN;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            
            if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager.action.CANCEL".equals(action)) {
                cancelled = true;
                
                if (store != null) {
                    store.state = TaskState.CANCELLED;
                }
                
                if (expander != null) {
                    expander.cancel();
                }
                
                // stopSelf does not interrupt the worker thread, so a step already under way still
                // runs to its end.
                stopSelf();
            }
        }
        
        // The CANCEL intent is still queued here, but its branch in onHandleIntent does nothing.
        return super.onStartCommand(intent, flags, startId);
    }

    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    // For querying current status
    static PlaylistStatus getStatus(ContextWrapper context) {
        // Reads the same preferences file that setStatus writes, so callers in any component see
        // the last committed value, and a missing key gives UNKNOWN. A stored name that is not a
        // PlaylistStatus constant makes valueOf throw IllegalArgumentException.
        PlaylistStatus status = PlaylistStatus.UNKNOWN;
        
        SharedPreferences prefs = context.getSharedPreferences(
                "com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager", Context.MODE_PRIVATE);
        
        if ((prefs != null) && prefs.contains("STATUS")) {
            status = PlaylistStatus.valueOf(prefs.getString(
                    "STATUS", PlaylistStatus.UNKNOWN.name()));
        }

        return status;
    }
    
    static boolean isExpanding(ContextWrapper context) {
        return (getStatus(context) == PlaylistStatus.EXPANDING);
    }
    
    static boolean isLoading(ContextWrapper context) {
        PlaylistStatus status = getStatus(context);
        
        // EXPANDING counts as loading here and as saving in isSaving, since an expansion ends with
        // a save when SAVE_AFTER_EXPANDING is set.
        return ((status == PlaylistStatus.LOADING) || (status == PlaylistStatus.EXPANDING));
    }
    
    static boolean isSaving(ContextWrapper context) {
        PlaylistStatus status = getStatus(context);
        
        return ((status == PlaylistStatus.SAVING) || (status == PlaylistStatus.EXPANDING));
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // A pending or running store is marked cancelled unless the in-memory status is SAVING, so
        // a save under way is not flagged but a load is.
        if ((status != PlaylistStatus.SAVING) && (store != null) && (store.isPending() || store.isRunning())) {
            store.state = TaskState.CANCELLED;
        }
        
        if ((expander != null) && (expander.isPending() || expander.isRunning())) {
            expander.cancel();
        }
        
        super.onDestroy();
    }
    
    /**
     * Lets other code supply the playlist that EXPAND and SAVE will work on, without a LOAD first.
     */
    static void setCurrentPlaylist(Playlist currentList) {
        Audio154701_PlaylistManager.currentPlaylist = currentList;
    }

    // Retrieve a previously stored playlist from file
    private Playlist loadPlaylist(String filename, long maxAge) {
        // Returns null unless the file loads and is fresh. Each outcome sets its own status,
        // except a store that ends cancelled or failed.
        Playlist newList = null;
        
        // Assigned to the field before loading, so a CANCEL or onDestroy on the main thread can
        // flag it mid-load.
        store = new PlaylistStore();
        
        if (store != null) {
            try {
                long age = 0;
                // The clock is read before the load, so the time the read takes does not count
                // toward the age.
                long now = System.currentTimeMillis();
                
                store.load(this, filename);
                
                // If the store ended cancelled or failed, no status is set and null is returned,
                // so the status stays LOADING. onHandleIntent then reports either cancellation or
                // PLAYLIST_NOT_LOADED.
                if (!store.isCancelled() && !store.isFailed()) {
                    age = now - store.timestamp;
                    
                    if (maxAge > 0) {
                        // Example with the default maxAge of 86400000 ms (24 hours): a file saved
                        // 90000000 ms ago gives an age of 90000000, which is more than 86400000,
                        // so the result is STALE. A negative age, from a timestamp later than now,
                        // is also stale. A maxAge of zero or less skips this check.
                        if ((age < 0) || (age > maxAge)) {
                            // Playlist out of date
                            setStatus(PlaylistStatus.STALE);
                            return newList;
                        }
                    }
                    
                    // If we got this far then the age is either within range or no maximum age was given
                    newList = store.toPlaylist(this);             
                    
                    setStatus(PlaylistStatus.FRESH);
                }
            } catch (FileNotFoundException e) {
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException e) {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }
        
        return newList;
    }
    
    // Store the given playlist to a file
    private void savePlaylist(Playlist newList, String filename) {
        
        // A null playlist, or a null or empty filename, skips to the error path at the end with
        // ERROR_SAVING.
        if ((newList != null) && (filename != null) && !"".equals(filename)) {
            setStatus(PlaylistStatus.SAVING);
            
            // Assigned after SAVING is set, so onDestroy, which checks that status, does not flag
            // this store.
            store = new PlaylistStore(newList);
            
            if (store != null) {
                try {
                    store.save(this, filename);
                    
                    setStatus(PlaylistStatus.SAVED);
                    
                    // Broadcast message to inform applicable receivers that we've saved the file
                    Intent broadcast = new Intent();
                    
                    broadcast.setAction("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager.broadcast.PLAYLIST_SAVED");
                    broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                    broadcast.putExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);            
                    sendBroadcast(broadcast);
                    
                    // Returning here keeps a successful save out of the error reporting below.
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        // Reached on a rejected argument or an IOException; the filename passed on may be null.
        setStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError(filename, null);
    }
    
    /**
     * Updates the field and saves the name with commit, which writes synchronously, so getStatus
     * in another component sees the new value as soon as this returns. All callers run on the
     * worker thread.
     */
    private void setStatus(PlaylistStatus status) {
        this.status = status;
        
        SharedPreferences prefs = getSharedPreferences("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager",
                Context.MODE_PRIVATE);
        
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();

            if (editor != null) {
                editor.putString("STATUS", status.name());
                editor.commit();
            }
        }
    }
    
    // Report on errors
    private void broadcastError(String filename, String expandedListID) {
        // Broadcast message to inform all listeners about the error
        Intent broadcast = new Intent();

        broadcast.setAction("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager.broadcast.ERROR");
        broadcast.addCategory(Intent.CATEGORY_DEFAULT);
        // Carries the current status field, which tells receivers whether a load, save or
        // expansion failed or was cancelled.
        broadcast.putExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
        
        if (filename != null) {
            broadcast.putExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
        }
        
        if (expandedListID != null) {
            broadcast.putExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", expandedListID);
        }
                
        sendBroadcast(broadcast);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the worker thread one intent at a time, so LOAD, EXPAND and SAVE jobs never
        // overlap within this service.
        if (intent != null) {
            String action = intent.getAction();
            
            if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager.action.LOAD".equals(action)) {
                // Set before the extras are read, so isLoading reports true for the whole job.
                setStatus(PlaylistStatus.LOADING);
                
                String filename = intent.getStringExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
                // A missing MAX_AGE extra defaults to 86400000 ms, which is 24 hours; passing 0 or
                // less accepts a file of any age.
                long maxAge = intent.getLongExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS",
                        86400000);
                
                if ((filename != null) && !"".equals(filename)) {
                    Playlist loadedList = loadPlaylist(filename, maxAge);
                    
                    // Cancellation takes priority over the result: a playlist that did load is
                    // dropped if the cancel flag, the store or a leftover expander shows
                    // cancelled.
                    if (cancelled ||
                            ((store != null) && store.isCancelled()) ||
                            ((expander != null) && expander.isCancelled())) {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    } else {
                        if (loadedList != null) {
                            if (loadedList != null) {
                                // We have a playlist to work with.
                                // Time to let our receivers know that we're ready
                                Intent broadcast = new Intent();

                                broadcast.setAction("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager.broadcast.PLAYLIST_LOADED");
                                broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                                
                                // Published before the broadcast is sent, so receivers that call
                                // getCurrentPlaylist find the new list.
                                currentPlaylist = loadedList;
                                
                                broadcast.putExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
                                sendBroadcast(broadcast);
                            }
                        } else {
                            // Carries the status that loadPlaylist left: STALE, NOT_FOUND,
                            // ERROR_LOADING, or LOADING when the store failed without throwing.
                            PlaylistStatus newStatus = status;
                            
                            // Broadcast message to inform all listeners and intent creator
                            // that a playlist could not be loaded.
                            Intent broadcast = new Intent();

                            broadcast.setAction("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                            broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                            broadcast.putExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", newStatus.name());
                            broadcast.putExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);            
                            sendBroadcast(broadcast);
                        }
                    }
                } else {
                    // A missing or empty filename is reported as a loading error; the FILENAME
                    // extra is left out when it is null.
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }
            } else if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager.action.EXPAND".equals(action)) {
                setStatus(PlaylistStatus.EXPANDING);
                
                // EXPAND works on whatever LOAD or setCurrentPlaylist stored last. With nothing
                // stored, it ends with ERROR_EXPANDING and no list ID.
                Playlist selectedList = getCurrentPlaylist();
                
                if (selectedList != null) {
                    String selectedListId = selectedList.getId();
                    // All four IDs must name string-array resources. The default 0 is not a valid
                    // resource ID, and getStringArray throws Resources.NotFoundException for it.
                    int filesResourceID = intent.getIntExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
                    int titlesResourceID = intent.getIntExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
                    int descriptionsResourceID = intent.getIntExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
                    int trackTypesResourceID = intent.getIntExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
                    String filename = intent.getStringExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
                    // Only an empty string is excluded here. A null filename still lets the flag
                    // be set, and savePlaylist then reports ERROR_SAVING.
                    boolean saveRequested = !"".equals(filename) &&
                            intent.getBooleanExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);
                    String[] filenames = null;
                    String[] titles = null;
                    String[] descriptions = null;
                    String[] trackTypes = null;
                    Playlist expandedList = null;
                    
                    // A CANCEL that arrived before this job began is caught here, before any
                    // resources are read.
                    if (cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, selectedList.getId());
                    } else if (selectedList != null) {
                        Resources res = getResources();
                        
                        if (res != null) {
                            // Stored in the field before building, so a CANCEL on the main thread
                            // can reach it.
                            expander = new PlaylistExpander(selectedList.getId(), selectedList.getTitle());
                            
                            if (expander != null) {
                                // The audio files, their titles, descriptions and track types are stored
                                // as string array resources
                                filenames = res.getStringArray(filesResourceID);
                                titles = res.getStringArray(titlesResourceID);
                                descriptions = res.getStringArray(descriptionsResourceID);
                                trackTypes = res.getStringArray(trackTypesResourceID);

                                expandedList = expander.setDescription(selectedList.getDescription()).
                                        setPlayOrder(selectedList.getPlayOrder()).
                                        setRepeatMode(selectedList.getRepeatMode()).
                                        setOptions(selectedList.getOptions()).
                                        addTracks(filenames, titles, descriptions, trackTypes).
                                        build();
                            }
                        }
                    }

                    // Relies on the status set by the early cancel branch above, so that no second
                    // broadcast is sent.
                    if (status == PlaylistStatus.CANCELLED_EXPANDING) {
                        // Already reported before expanding.
                    } else if ((expander != null) && expander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, selectedListId);
                    } else if (expandedList != null) {
                        // We've found our media files so we can now broadcast a message letting the application know
                        // that we're ready

                        setStatus(PlaylistStatus.EXPANDED);
                        
                        if (expandedList != null) {
                            // We have a playlist to work with.
                            // Time to let our receivers know that we're ready
                            Intent broadcast = new Intent();

                            broadcast.setAction("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                            broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                            
                            // Replaces the loaded playlist for later EXPAND and SAVE jobs and for
                            // receivers.
                            currentPlaylist = expandedList;

                            broadcast.putExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", expandedList.getId());
                            sendBroadcast(broadcast);
                        }
                        
                        // Runs after the EXPANDED broadcast, so receivers hear of the expansion
                        // before the save's own SAVED or ERROR broadcast.
                        if (saveRequested) {
                            savePlaylist(expandedList, filename);
                        }
                    } else {
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, selectedListId);
                    }
                } else {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }
            } else if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager.action.SAVE".equals(action)) {
                setStatus(PlaylistStatus.SAVING);
                String filename = intent.getStringExtra("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");

                // Saves the static current playlist. With none loaded or expanded, the result is
                // ERROR_SAVING.
                savePlaylist(getCurrentPlaylist(), filename);
            } else if ("com.sampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154701.PlaylistManager.action.CANCEL".equals(action)) {
                // cancellation is handled in onStartCommand because that method is already
                // called by the time we get to the worker thread in onHandleIntent
            }
        }
    }
}
