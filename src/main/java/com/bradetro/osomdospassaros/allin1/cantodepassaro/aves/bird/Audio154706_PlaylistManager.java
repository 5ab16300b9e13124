/*
 * Runs playlist load, expand and save jobs one at a time on the IntentService worker thread, and
 * reports each step through a status that is kept both in a field and in SharedPreferences, and
 * through broadcasts. onHandleIntent dispatches on the action. LOAD reads a file through
 * PlaylistStore, subject to a maximum age. EXPAND builds a new playlist from the current one plus
 * four string-array resources through PlaylistExpander, and can save it afterwards. SAVE writes
 * the current playlist to a file. The static currentPlaylist carries the result of one job into
 * later jobs and out to other classes. CANCEL is caught in onStartCommand on the main thread,
 * which raises the cancelled flag and cancels the active store or expander; the worker checks for
 * this after each step.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio154706_PlaylistManager
  extends IntentService
{
  /**
   * Static, so it outlives each service instance. A successful LOAD or EXPAND sets it, EXPAND and
   * SAVE use it as their input, and other classes read it through getCurrentPlaylist.
   */
  private static Playlist currentPlaylist = null;
  /**
   * Written on the main thread by onStartCommand and read on the worker thread in onHandleIntent;
   * volatile makes that write visible across the two threads.
   */
  private volatile boolean cancelled;
  /**
   * Holds the running task so that onStartCommand and onDestroy can cancel it from the main thread
   * while the worker is still using it.
   */
  private volatile PlaylistExpander expander = null;
  /**
   * Last value passed to setStatus; it is also the STATUS extra in error and not-loaded
   * broadcasts.
   */
  private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
  private volatile PlaylistStore store = null;
  
  public Audio154706_PlaylistManager()
  {
    super("Audio154706_PlaylistManager");
  }
  
  static Playlist getCurrentPlaylist()
  {
    return currentPlaylist;
  }
  
  /**
   * Replaces the store, loads the file and returns the playlist only if the data is no older than
   * maxAgeMillis; every other outcome returns null. Status becomes FRESH, STALE, NOT_FOUND or
   * ERROR_LOADING. A cancelled or failed load sets none of these and leaves LOADING in place.
   * Example: with maxAgeMillis 86400000 and a timestamp 25 hours old, dif is 90000000, which is
   * over the limit, so the result is STALE.
   */
  private Playlist loadPlaylist(String filename, long maxAgeMillis)
  {
    Playlist playlist = null;
    this.store = new PlaylistStore();
    if (this.store != null) {
      try
      {
        // Taken before load, so the age is measured from the moment loading began.
        long now = System.currentTimeMillis();
        this.store.load(this, filename);
        if ((!this.store.isCancelled()) && (!this.store.hasFailed()))
        {
          long dif = now - this.store.timestamp;
          // A value of zero or less turns the age check off. A negative dif, meaning a timestamp
          // in the future, also counts as STALE.
          if ((maxAgeMillis > 0L) && ((dif < 0L) || (dif > maxAgeMillis))) {
            setStatus(PlaylistStatus.STALE);
          } else {
            playlist = this.store.getPlaylist(this);
            setStatus(PlaylistStatus.FRESH);
          }
        }
      } catch (FileNotFoundException e) {
        setStatus(PlaylistStatus.NOT_FOUND);
      } catch (IOException e) {
        e.printStackTrace();
        setStatus(PlaylistStatus.ERROR_LOADING);
      }
    }
    
    return playlist;
  }
  
  /**
   * Static and context-based, so other components can read the last status without starting or
   * binding this service. With no STATUS key it returns UNKNOWN. valueOf accepts only enum
   * constant names, which is all that setStatus ever writes.
   */
  static PlaylistStatus readStatus(ContextWrapper wrapper)
  {
    PlaylistStatus result = PlaylistStatus.UNKNOWN;
    // This must be the same preference file name that setStatus writes to.
    SharedPreferences prefs = wrapper.getSharedPreferences("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager", MODE_PRIVATE);
    if ((prefs != null) && (prefs.contains("STATUS"))) {
      result = PlaylistStatus.valueOf(prefs.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
    }
    return result;
  }
  
  static void setCurrentPlaylist(Playlist playlist)
  {
    currentPlaylist = playlist;
  }
  
  /**
   * Needs a non-null playlist and a non-empty filename. On success the status becomes SAVED and a
   * PLAYLIST_SAVED broadcast carries the filename. Invalid input or a caught IOException falls
   * through to ERROR_SAVING and an error broadcast.
   */
  private void savePlaylist(Playlist playlist, String filename)
  {
    if ((playlist != null) && (filename != null) && (!"".equals(filename))) {
      setStatus(PlaylistStatus.SAVING);
      this.store = new PlaylistStore(playlist);
      if (this.store == null) {
        return;
      }
      try {
        if (false) {
          throw (IOException) null;
        }
        this.store.save(this, filename);
        setStatus(PlaylistStatus.SAVED);
        Intent intent = new Intent();
        intent.setAction("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager.broadcast.PLAYLIST_SAVED");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
        sendBroadcast(intent);
        // This return keeps the success path away from the error reporting below.
        return;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // Reached on invalid input or after an IOException was caught.
    setStatus(PlaylistStatus.ERROR_SAVING);
    broadcastError(filename, null);
  }
  
  /**
   * The field is updated first, so a broadcastError call that follows reports this new status.
   * commit writes synchronously, so readStatus in another component sees the value as soon as this
   * returns.
   */
  private void setStatus(PlaylistStatus newStatus)
  {
    this.status = newStatus;
    SharedPreferences prefs = getSharedPreferences("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager", MODE_PRIVATE);
    if (prefs != null)
    {
      SharedPreferences.Editor editor = prefs.edit();
      if (editor != null)
      {
        editor.putString("STATUS", newStatus.name());
        editor.commit();
      }
    }
  }
  
  /**
   * The STATUS extra is always taken from the current field, so callers must call setStatus before
   * this. The filename and playlist id extras are added only when they are non-null.
   */
  private void broadcastError(String filename, String playlistId) {
    Intent intent = new Intent();
    intent.setAction("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager.broadcast.ERROR");
    intent.addCategory("android.intent.category.DEFAULT");
    intent.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", this.status.name());
    if (filename != null) {
      intent.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
    }
    if (playlistId != null) {
      intent.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);
    }

    sendBroadcast(intent);
  }

  static boolean isExpanding(ContextWrapper wrapper) {
    return Audio154706_PlaylistManager.readStatus(wrapper) == PlaylistStatus.EXPANDING;
  }

  /**
   * EXPANDING counts as loading here and as saving below, so during an expand isLoading, isSaving
   * and isExpanding all return true.
   */
  static boolean isLoading(ContextWrapper wrapper) {
    PlaylistStatus status = Audio154706_PlaylistManager.readStatus(wrapper);
    return (status == PlaylistStatus.LOADING) || (status == PlaylistStatus.EXPANDING);
  }

  static boolean isSaving(ContextWrapper wrapper) {
    PlaylistStatus status = Audio154706_PlaylistManager.readStatus(wrapper);
    return (status == PlaylistStatus.SAVING) || (status == PlaylistStatus.EXPANDING);
  }

  @Override
  public void onCreate() {
      super.onCreate();
  }

  @Override
  public void onDestroy()
  {
      // A store that is in the middle of SAVING is left alone, so a save under way is not
      // cancelled. A pending or running load is marked cancelled.
      if ((this.status != PlaylistStatus.SAVING) && (this.store != null) && ((this.store.isPending()) || (this.store.isRunning()))) {
          this.store.state = TaskState.CANCELLED;
      }
      if ((this.expander != null) && ((this.expander.isPending()) || (this.expander.isRunning()))) {
          this.expander.cancel();
      }
      super.onDestroy();
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // LOAD falls back to a maximum age of 86400000 ms, which is 24 hours, when the extra is
    // absent. A missing or empty filename is rejected before any store is created.
    if (intent != null) {
      String action = intent.getAction();
      if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager.action.LOAD".equals(action)) {
        setStatus(PlaylistStatus.LOADING);
        String filename = intent.getStringExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
        long maxAgeMilliSecs = intent.getLongExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000L);

        if ((filename == null) || ("".equals(filename))) {
          setStatus(PlaylistStatus.ERROR_LOADING);
          this.broadcastError(filename, null);
          return;
        }
        Playlist playlist = this.loadPlaylist(filename, maxAgeMilliSecs);
        // Cancellation wins over the result. Even when a playlist was loaded, a cancel raised
        // during the load reports CANCELLED_LOADING and does not publish the playlist.
        if ((this.cancelled) || ((this.store != null) && (this.store.isCancelled())) || ((this.expander != null) && (this.expander.isCancelled()))) {
          setStatus(PlaylistStatus.CANCELLED_LOADING);
          this.broadcastError(filename, null);
        } else if (playlist != null) {
          if (playlist != null) {
            Intent loadedIntent = new Intent();
            loadedIntent.setAction("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager.broadcast.PLAYLIST_LOADED");
            loadedIntent.addCategory("android.intent.category.DEFAULT");

            // The static playlist is set before the broadcast, so receivers that call
            // getCurrentPlaylist get the new one.
            Audio154706_PlaylistManager.setCurrentPlaylist(playlist);

            loadedIntent.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
            this.sendBroadcast(loadedIntent);
          }
        } else {
          // The STATUS extra tells receivers why nothing was loaded: STALE, NOT_FOUND,
          // ERROR_LOADING, or LOADING when the store was cancelled or failed without an exception.
          Intent notLoadedIntent = new Intent();
          notLoadedIntent.setAction("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
          notLoadedIntent.addCategory("android.intent.category.DEFAULT");
          notLoadedIntent.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", this.status.name());
          notLoadedIntent.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
          this.sendBroadcast(notLoadedIntent);
        }
      } else if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager.action.EXPAND".equals(action)) {
        // EXPAND needs a current playlist to build on. Without one it reports ERROR_EXPANDING with
        // neither a filename nor an id.
        setStatus(PlaylistStatus.EXPANDING);
        Playlist inPlaylist = getCurrentPlaylist();
        if (inPlaylist != null) {
          String playlistId = inPlaylist.getId();
          // Callers must supply all four resource ids, because Resources.getStringArray throws
          // NotFoundException for an id that does not exist.
          int filesResId = intent.getIntExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
          int titlesResId = intent.getIntExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
          int descriptionsResId = intent.getIntExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
          int trackTypesResId = intent.getIntExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
          String filename = intent.getStringExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
          // An empty filename turns off saving after the expand, whatever the flag says.
          boolean saveAfterExpanding = (!"".equals(filename)) && (intent.getBooleanExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false));
          Playlist expandedPlaylist = null;

          // A cancel that arrives before building is reported here. The CANCELLED_EXPANDING status
          // it leaves is what the check further down uses to skip a second report.
          if (this.cancelled) {
            setStatus(PlaylistStatus.CANCELLED_EXPANDING);
            this.broadcastError(null, inPlaylist.getId());
          } else if (inPlaylist != null) {
            Resources resources = getResources();
            if (resources != null) {
              // The expander is stored in the field before building, so CANCEL or onDestroy can
              // cancel it while build runs.
              this.expander = new PlaylistExpander(inPlaylist.getId(), inPlaylist.getName());

              if (this.expander != null) {
                String[] files = resources.getStringArray(filesResId);
                String[] titles = resources.getStringArray(titlesResId);
                String[] desc = resources.getStringArray(descriptionsResId);
                String[] types = resources.getStringArray(trackTypesResId);

                // The description, repeat mode, play order and options of the base playlist are
                // copied before the tracks are added.
                expandedPlaylist = this.expander.setDescription(inPlaylist.getDescription())
                         .setRepeatMode(inPlaylist.getRepeatMode())
                         .setPlayOrder(inPlaylist.getPlayOrder())
                         .setOptions(inPlaylist.getOptions())
                         .addTracks(files, titles, desc, types)
                         .build();
              }
            }
          }

          if (status == PlaylistStatus.CANCELLED_EXPANDING) {
            // Already reported before expanding.
          } else if ((this.expander != null) && (this.expander.isCancelled())) {
            setStatus(PlaylistStatus.CANCELLED_EXPANDING);
            this.broadcastError(null, playlistId);
          } else if (expandedPlaylist != null) {
            setStatus(PlaylistStatus.EXPANDED);
            if (expandedPlaylist != null) {
              Intent expandedIntent = new Intent();
              expandedIntent.setAction("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
              expandedIntent.addCategory("android.intent.category.DEFAULT");

              // The expanded playlist replaces the static one before the broadcast, so receivers
              // and a later SAVE both see it.
              Audio154706_PlaylistManager.setCurrentPlaylist(expandedPlaylist);

              expandedIntent.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", expandedPlaylist.getId());
              this.sendBroadcast(expandedIntent);
            }
            // The save runs after the EXPANDED broadcast, so receivers hear about the expand
            // first. After that the status moves on to SAVING and then to SAVED or ERROR_SAVING.
            if (saveAfterExpanding) {
              savePlaylist(expandedPlaylist, filename);
            }
          } else {
            setStatus(PlaylistStatus.ERROR_EXPANDING);
            broadcastError(null, playlistId);
          }
        } else {
          setStatus(PlaylistStatus.ERROR_EXPANDING);
          broadcastError(null, null);
        }
      } else if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager.action.SAVE".equals(action)) {
        // SAVING is set even when savePlaylist will reject a null playlist or filename, and it
        // ends up as ERROR_SAVING.
        setStatus(PlaylistStatus.SAVING);
        savePlaylist(Audio154706_PlaylistManager.getCurrentPlaylist(), intent
          .getStringExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME"));
      } else if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager.action.CANCEL".equals(action)) {
        // handled in onStartCommand
      }
    }
  }

  /**
   * This runs on the main thread as each intent arrives, so CANCEL takes effect at once rather
   * than waiting behind jobs already queued. The intent is still handed to super, which queues it;
   * in onHandleIntent it has no effect.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if ((intent != null) && 
      ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154706.PlaylistManager.action.CANCEL".equals(intent.getAction()))) {
      this.cancelled = true;
      if (this.store != null) {
          this.store.state = TaskState.CANCELLED;
      }
      if (this.expander != null) {
        this.expander.cancel();
      }
      stopSelf();
    }

    return super.onStartCommand(intent, flags, startId);
  }
}
