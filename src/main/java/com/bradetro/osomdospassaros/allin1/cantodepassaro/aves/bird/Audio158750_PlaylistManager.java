/*
 * An IntentService that loads, expands and saves a playlist on its worker thread and reports each
 * outcome through broadcast intents. Each step records a status in a field and in private shared
 * preferences, so other components can read it through the static query methods without a
 * reference to the service. The playlist set by LOAD, EXPAND or setCurrentPlaylist lives in a
 * static field, and EXPAND and SAVE work on it. A CANCEL intent is caught in onStartCommand on the
 * main thread, which flags the current store and expander so the worker can stop and report.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio158750_PlaylistManager extends IntentService {
  /**
   * Replaced on each load or save. It is volatile because onDestroy and onStartCommand read it on
   * the main thread while onHandleIntent writes it on the worker thread.
   */
  private volatile PlaylistStore playlistStore;
  private volatile PlaylistExpander playlistExpander;
  /**
   * Set by a CANCEL intent in onStartCommand and checked by LOAD and EXPAND on the worker thread.
   */
  private volatile boolean cancelled;
  /**
   * Being static, it is shared by all instances and stays set between service runs while the class
   * is loaded.
   */
  private static Playlist currentPlaylist;
  /**
   * Mirrors the persisted status. broadcastError puts this field in its STATUS extra, so callers
   * must call setStatus before broadcasting an error.
   */
  private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

  public Audio158750_PlaylistManager() {
    super(Audio158750_PlaylistManager.class.getSimpleName());
  }

  static Playlist getCurrentPlaylist() {
    return currentPlaylist;
  }

  /**
   * Returns a playlist only when the store finishes without being cancelled or failing and its
   * saved timestamp is within maxAgeInMilliSecs. A max age of zero or less accepts any age.
   * Example: saved at 1000 with the one-day default, a load at 86401000 gives a difference of
   * 86400000, which is not above the limit, so the status is FRESH; one millisecond later it is
   * STALE and null is returned. A negative difference also counts as STALE.
   */
  private Playlist loadPlaylist(String filename, long maxAgeInMilliSecs) {
    long curTime, timeSinceSaved;
    Playlist pl = null;

    // The field is assigned before loading so that a CANCEL arriving during the load can mark this
    // store.
    playlistStore = new PlaylistStore();
    if (playlistStore != null) {
      try {
        curTime = System.currentTimeMillis();
        playlistStore.load(this, filename);
        if (!playlistStore.isCancelled() && !playlistStore.hasFailed()) {
          timeSinceSaved = curTime - playlistStore.timestamp;
          if (maxAgeInMilliSecs <= 0 || (timeSinceSaved >= 0 && timeSinceSaved <= maxAgeInMilliSecs)) {
            pl = playlistStore.toPlaylist(this);
            setStatus(PlaylistStatus.FRESH);
          } else {
            setStatus(PlaylistStatus.STALE);
          }
        }
      } catch (FileNotFoundException e) {
        setStatus(PlaylistStatus.NOT_FOUND);
      } catch (IOException e) {
        e.printStackTrace();
        setStatus(PlaylistStatus.ERROR_LOADING);
      }
    }

    return pl;
  }

  /**
   * A missing key gives UNKNOWN. A stored name that is not a PlaylistStatus constant makes valueOf
   * throw IllegalArgumentException.
   */
  static PlaylistStatus readStatus(ContextWrapper context) {
    String statusName;
    PlaylistStatus status = PlaylistStatus.UNKNOWN;
    SharedPreferences sharedPrefs;

    sharedPrefs = context.getSharedPreferences("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager",
      MODE_PRIVATE);

    if (sharedPrefs != null && sharedPrefs.contains("STATUS")) {
      statusName = sharedPrefs.getString("STATUS", PlaylistStatus.UNKNOWN.name());
      status = PlaylistStatus.valueOf(statusName);
    }

    return status;
  }

  static void setCurrentPlaylist(Playlist pl) {
    currentPlaylist = pl;
  }

  /**
   * Without a playlist or filename it records ERROR_SAVING and broadcasts an error, passing the
   * filename even if it is null. Otherwise it moves through SAVING to SAVED with a PLAYLIST_SAVED
   * broadcast, or to ERROR_SAVING if the write throws IOException.
   */
  private void savePlaylist(Playlist pl, String filename) {
    Intent notif;

    if (pl == null || filename == null || "".equals(filename)) {
      setStatus(PlaylistStatus.ERROR_SAVING);
      broadcastError(filename, null);
      return;
    }

    setStatus(PlaylistStatus.SAVING);
    // While the status is SAVING, onDestroy leaves this store running instead of marking it
    // cancelled.
    playlistStore = new PlaylistStore(pl);
    if (playlistStore == null) {
      return;
    }

    try {
      playlistStore.save(this, filename);
      setStatus(PlaylistStatus.SAVED);
      notif = new Intent();
      notif.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager.broadcast.PLAYLIST_SAVED");
      notif.addCategory(Intent.CATEGORY_DEFAULT);
      notif.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
      sendBroadcast(notif);
    } catch (IOException e) {
      e.printStackTrace();
      setStatus(PlaylistStatus.ERROR_SAVING);
      broadcastError(filename, null);
    }
  }

  /**
   * The field is set first, then commit writes the preference synchronously, so a readStatus call
   * made after this returns sees the new value.
   */
  private void setStatus(PlaylistStatus status) {
    SharedPreferences sharedPrefs;
    SharedPreferences.Editor editor;

    this.status = status;
    sharedPrefs = getSharedPreferences("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager",
      MODE_PRIVATE);
    if (sharedPrefs != null) {
      editor = sharedPrefs.edit();
      if (editor != null) {
        editor.putString("STATUS", status.name());
        editor.commit();
      }
    }
  }

  /**
   * filename and playlistId are added as extras only when they are non-null, so receivers must
   * allow for their absence.
   */
  private void broadcastError(String filename, String playlistId) {
    Intent notif;

    notif = new Intent();
    notif.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager.broadcast.ERROR");
    notif.addCategory(Intent.CATEGORY_DEFAULT);
    notif.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());

    if (filename != null) {
      notif.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
    }
    if (playlistId != null) {
      notif.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);
    }

    sendBroadcast(notif);
  }

  /**
   * This and the next two checks read the persisted status. They report the last status written,
   * not whether the service is actually running now.
   */
  static boolean isExpanding(ContextWrapper context) {
    return readStatus(context) == PlaylistStatus.EXPANDING;
  }

  static boolean isLoadingOrExpanding(ContextWrapper context) {
    PlaylistStatus status;

    status = readStatus(context);
    return status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING;
  }

  static boolean isSavingOrExpanding(ContextWrapper context) {
    PlaylistStatus status;

    status = readStatus(context);
    return status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING;
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void onDestroy() {
    // Cancel unfinished work; a store that is saving is left alone
    if (status != PlaylistStatus.SAVING) {
      // The store is cancelled by writing its state directly. The load code then sees
      // isCancelled().
      if (playlistStore != null &&
        ((playlistStore.isRunning() || playlistStore.isPending()))) {
        playlistStore.state = TaskState.CANCELLED;
      }
    }
    // The expander is cancelled whatever the status is.
    if (playlistExpander != null &&
      ((playlistExpander.isRunning() || playlistExpander.isPending()))) {
      playlistExpander.cancel();
    }
    super.onDestroy();
  }

  /**
   * IntentService calls this on one worker thread, one intent at a time, in arrival order. A null
   * intent or an unknown action does nothing.
   */
  @Override
  protected void onHandleIntent(Intent intent) {
    String action;
    String filename;
    String playlistId;
    long maxAgeInMilliSecs;
    Intent notif;
    Resources res;
    int trackFilesArrRes;
    int trackTitlesArrRes;
    int trackDescrsArrRes;
    int trackTypesArrRes;
    String[] trackFilesArr;
    String[] trackTitlesArr;
    String[] trackDescrsArr;
    String[] trackTypesArr;
    Playlist loadedPlaylist;
    Playlist expandedPlaylist;
    boolean savePlaylistAfterExpansion;

    if (intent != null) {
      action = intent.getAction();

      if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager.action.LOAD".equals(action)) {
        setStatus(PlaylistStatus.LOADING);
        filename = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
        // Defaults to one day
        maxAgeInMilliSecs = intent.getLongExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS",
          86400000L);
        // A missing or empty filename skips loading and is reported as ERROR_LOADING.
        if (filename != null && !"".equals(filename)) {
          loadedPlaylist = loadPlaylist(filename, maxAgeInMilliSecs);
          // Cancellation is checked after the load returns. An expander left over from an earlier
          // EXPAND that was cancelled also makes this branch report CANCELLED_LOADING.
          if (cancelled ||
            (playlistStore != null && playlistStore.isCancelled()) ||
            (playlistExpander != null && playlistExpander.isCancelled())) {
            setStatus(PlaylistStatus.CANCELLED_LOADING);
            broadcastError(filename, null);
            return;
          }
          if (loadedPlaylist != null) {
            if (loadedPlaylist != null) {
              notif = new Intent();
              notif.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager.broadcast.PLAYLIST_LOADED");
              notif.addCategory(Intent.CATEGORY_DEFAULT);
              // The static playlist is replaced before the broadcast, so receivers that call
              // getCurrentPlaylist get the new one.
              currentPlaylist = loadedPlaylist;
              notif.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
              sendBroadcast(notif);
            }
          } else {
            // The STATUS extra carries what loadPlaylist recorded: STALE, NOT_FOUND or
            // ERROR_LOADING. It stays LOADING when the store failed without throwing.
            notif = new Intent();
            notif.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
            notif.addCategory(Intent.CATEGORY_DEFAULT);
            notif.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
            notif.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
            sendBroadcast(notif);
          }
        } else {
          setStatus(PlaylistStatus.ERROR_LOADING);
          broadcastError(filename, null);
        }
      } else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager.action.EXPAND".equals(action)) {
        setStatus(PlaylistStatus.EXPANDING);
        expandedPlaylist = null;
        savePlaylistAfterExpansion = false;
        filename = null;
        playlistId = null;
        // Expansion needs a current playlist. Without one, control falls to the final else and
        // reports ERROR_EXPANDING with no ids.
        if (currentPlaylist != null) {
          playlistId = currentPlaylist.getId();
          // An absent resource id extra defaults to 0, which getStringArray rejects with
          // Resources.NotFoundException.
          trackFilesArrRes = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
          trackTitlesArrRes = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
          trackDescrsArrRes = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
          trackTypesArrRes = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
          filename = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
          // The playlist is saved afterwards only when the caller asked for it and the filename is
          // not empty.
          if (!"".equals(filename) && intent.getBooleanExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false)) {
            savePlaylistAfterExpansion = true;
          }
          // A cancel seen before expansion is reported at once. The status check below then skips
          // every other outcome.
          if (cancelled) {
            setStatus(PlaylistStatus.CANCELLED_EXPANDING);
            broadcastError(null, currentPlaylist.getId());
          } else {
            if (currentPlaylist != null) {
              res = getResources();
              if (res != null) {
                // The expander is stored in the field before building so that a CANCEL can reach
                // it mid-build.
                playlistExpander = new PlaylistExpander(currentPlaylist.getId(), currentPlaylist.getName());
                if (playlistExpander != null) {
                  trackFilesArr = res.getStringArray(trackFilesArrRes);
                  trackTitlesArr = res.getStringArray(trackTitlesArrRes);
                  trackDescrsArr = res.getStringArray(trackDescrsArrRes);
                  trackTypesArr = res.getStringArray(trackTypesArrRes);

                  // The new playlist copies the description, options, repeat mode and play order
                  // of the current one and takes its tracks from the four string arrays. A null
                  // result is reported below as ERROR_EXPANDING.
                  expandedPlaylist = playlistExpander.setDescription(currentPlaylist.getDescription()).
                    setOptions(currentPlaylist.getOptions()).setRepeatMode(currentPlaylist.getRepeatMode()).setPlayOrder(currentPlaylist.getPlayOrder()).
                    addTracks(trackFilesArr,trackTitlesArr,trackDescrsArr,trackTypesArr).build();
                }
              }
            }
          }

          // The order of these checks matters: an early cancel, then a cancel during the build,
          // then success, then failure.
          if (status == PlaylistStatus.CANCELLED_EXPANDING) {
            // Already reported before expanding.
          } else if (playlistExpander != null && playlistExpander.isCancelled()) {
            setStatus(PlaylistStatus.CANCELLED_EXPANDING);
            broadcastError(null, playlistId);
            return;
          } else if (expandedPlaylist != null) {
            setStatus(PlaylistStatus.EXPANDED);
            if (expandedPlaylist != null) {
              notif = new Intent();
              notif.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
              notif.addCategory(Intent.CATEGORY_DEFAULT);
              // The expanded playlist replaces the current one before the broadcast, so the id
              // sent is the expanded playlist's id.
              currentPlaylist = expandedPlaylist;
              notif.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", currentPlaylist.getId());
              sendBroadcast(notif);
            }
            // Saving happens after the EXPANDED broadcast, so receivers get PLAYLIST_EXPANDED
            // before any PLAYLIST_SAVED or save error.
            if (savePlaylistAfterExpansion) {
              savePlaylist(currentPlaylist, filename);
            }
          } else {
            setStatus(PlaylistStatus.ERROR_EXPANDING);
            broadcastError(null, playlistId);
          }
        } else {
          setStatus(PlaylistStatus.ERROR_EXPANDING);
          broadcastError(null, null);
        }
      } else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager.action.SAVE".equals(action)) {
        // SAVE writes whatever the static field holds. If it is null, savePlaylist changes the
        // status to ERROR_SAVING and broadcasts an error.
        setStatus(PlaylistStatus.SAVING);
        filename = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
        savePlaylist(currentPlaylist, filename);
      } else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager.action.CANCEL".equals(action)) {
        // Handled by onStartCommand. No extra logic required here
        ;
      }
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // This runs on the main thread, so a CANCEL takes effect while an earlier intent is still
    // being handled on the worker. The intent is still passed to super, which queues it, and
    // onHandleIntent then does nothing with it.
    if (intent != null && "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158750.PlaylistManager.action.CANCEL".equals(intent.getAction())) {
      cancelled = true;
      if (playlistStore != null) {
        playlistStore.state = TaskState.CANCELLED;
      }
      if (playlistExpander != null) {
        playlistExpander.cancel();
      }
      // stopSelf leads to onDestroy, which cancels any store or expander that is still pending or
      // running.
      stopSelf();
    }

    return super.onStartCommand(intent, flags, startId);
  }
}
