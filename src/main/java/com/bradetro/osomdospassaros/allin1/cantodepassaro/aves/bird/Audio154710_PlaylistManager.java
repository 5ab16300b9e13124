/*
 * Runs playlist LOAD, EXPAND and SAVE requests one at a time on the worker thread that
 * IntentService provides, and reports each outcome as a broadcast intent. Every phase change goes
 * through setStatus, which updates the status field and also writes it to private shared
 * preferences, so readStatus and the is... helpers can read the last phase without a service
 * instance. A loaded or expanded playlist is kept in the static currentPlaylist before its success
 * broadcast is sent. EXPAND and SAVE work on that static playlist, so a LOAD has to succeed first.
 * CANCEL is handled in onStartCommand on the main thread, where it raises a flag and cancels the
 * current store and expander.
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

public class Audio154710_PlaylistManager extends IntentService
{
  //------------------------------------------
  //  Member Variables
  //------------------------------------------

  private volatile PlaylistExpander  playlistExpander;
  /**
   * Replaced by a new store on every load or save. onDestroy and CANCEL mark whichever store is
   * current as cancelled, and that can run on the main thread while the worker thread assigns this
   * field.
   */
  private volatile PlaylistStore     playlistStorage;
  /**
   * Written on the main thread by onStartCommand and read on the worker thread in onHandleIntent,
   * hence volatile. Nothing in this class clears it once it is set.
   */
  private volatile boolean           cancelled;

  /**
   * Static, so it outlives each service instance and is shared with callers of getCurrentPlaylist.
   * It holds the last playlist that was loaded or expanded.
   */
  private static Playlist            currentPlaylist;
  /**
   * Last value passed to setStatus. broadcastError copies it into its STATUS extra.
   */
  private volatile PlaylistStatus    status  = PlaylistStatus.UNKNOWN;

  //------------------------------------------
  //  Constructors
  //------------------------------------------

  public Audio154710_PlaylistManager()
  {
    super("Audio154710_PlaylistManager");
  }

  //------------------------------------------
  //  Member Functions
  //------------------------------------------

  static Playlist getCurrentPlaylist()
  {
    return currentPlaylist;
  }

  /**
   * Returns the stored playlist only when the store loads without failing or being cancelled and
   * its timestamp is within maxAgeMillisecs. Otherwise it returns null with status STALE,
   * NOT_FOUND or ERROR_LOADING. If the store reports failure or cancellation, the status is left
   * as the caller set it.
   */
  private Playlist loadPlaylist(String filename, long maxAgeMillisecs)
  {
    Playlist playlist = null;

    this.playlistStorage = new PlaylistStore();

    if ( this.playlistStorage != null )
    {
      try
      {
        // Taken before the load, so the time spent reading the file does not count toward the
        // computed age.
        long now = System.currentTimeMillis();

        this.playlistStorage.load(this, filename);

        if ( !this.playlistStorage.hasFailed() && !this.playlistStorage.isCancelled() )
        {
          long age = now - this.playlistStorage.timestamp;

          // A maxAgeMillisecs of zero or less turns off the age check. With the default 86400000
          // ms and a timestamp 25 hours old, age is 90000000, which exceeds the limit, so the
          // result is STALE. A timestamp in the future gives a negative age and is also STALE.
          if ( maxAgeMillisecs > 0 && ( age < 0 || age > maxAgeMillisecs ) )
          {
            this.setStatus(PlaylistStatus.STALE);
          }
          else
          {
            playlist = this.playlistStorage.getPlaylist(this);

            this.setStatus(PlaylistStatus.FRESH);
          }
        }
      }
      catch (FileNotFoundException ex)
      {
        this.setStatus(PlaylistStatus.NOT_FOUND);
      }
      catch (IOException ex)
      {
        ex.printStackTrace();

        this.setStatus(PlaylistStatus.ERROR_LOADING);
      }
    }

    return playlist;
  }

  /**
   * Returns UNKNOWN when no status has ever been written. A stored name must match a
   * PlaylistStatus constant, because valueOf throws otherwise.
   */
  static PlaylistStatus readStatus(ContextWrapper context)
  {
    PlaylistStatus status = PlaylistStatus.UNKNOWN;

    SharedPreferences prefs = context.getSharedPreferences("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager", Context.MODE_PRIVATE);

    if ( ( prefs != null ) && prefs.contains("STATUS") )
    {
      String statusName = prefs.getString("STATUS", PlaylistStatus.UNKNOWN.name());

      status = PlaylistStatus.valueOf(statusName);
    }

    return status;
  }

  static void setCurrentPlaylist(Playlist playlist)
  {
    currentPlaylist = playlist;
  }

  /**
   * Needs a non-null playlist and a non-empty filename. Without them, or when save throws
   * IOException, control falls through to ERROR_SAVING and an error broadcast.
   */
  private void savePlaylist(Playlist playlist, String filename)
  {
    if ( (playlist != null) && (filename != null) && !"".equals(filename) )
    {
      this.setStatus(PlaylistStatus.SAVING);

      this.playlistStorage = new PlaylistStore(playlist);

      if ( this.playlistStorage == null )
        return;

      try
      {
        this.playlistStorage.save(this, filename);

        this.setStatus(PlaylistStatus.SAVED);

        Intent intent = new Intent();

        intent.setAction("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager.broadcast.PLAYLIST_SAVED");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

        this.sendBroadcast(intent);

        // The only path that skips the error status and error broadcast below.
        return;
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
      }
    }

    this.setStatus(PlaylistStatus.ERROR_SAVING);

    this.broadcastError(filename, null);
  }

  /**
   * commit writes synchronously, so the new status is persisted before the caller sends its
   * broadcast.
   */
  private void setStatus(PlaylistStatus status)
  {
    this.status = status;

    SharedPreferences prefs = this.getSharedPreferences("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager", Context.MODE_PRIVATE);

    if ( prefs != null )
    {
      SharedPreferences.Editor prefsEditor = prefs.edit();

      if ( prefsEditor != null )
      {
        prefsEditor.putString("STATUS", status.name());

        prefsEditor.commit();
      }
    }
  }

  /**
   * The STATUS extra comes from the status field, so every caller calls setStatus before this
   * method. filename and playlistId are added only when they are non-null.
   */
  private void broadcastError(String filename, String playlistId)
  {
    Intent intent = new Intent();

    intent.setAction("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager.broadcast.ERROR");
    intent.addCategory(Intent.CATEGORY_DEFAULT);

    intent.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", this.status.name());

    if ( filename != null )
    {
      intent.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
    }

    if ( playlistId != null )
    {
      intent.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);
    }

    this.sendBroadcast(intent);
  }

  //------------------------------------------
  //  Static Functions
  //------------------------------------------

  static boolean isExpanding(ContextWrapper context)
  {
    // Reads the persisted status rather than asking a running instance, so the answer reflects the
    // last setStatus call made by any instance.
    return ( readStatus(context) == PlaylistStatus.EXPANDING );
  }

  static boolean isLoading(ContextWrapper context)
  {
    PlaylistStatus status = readStatus(context);

    return (
             ( status == PlaylistStatus.LOADING ) ||
             ( status == PlaylistStatus.EXPANDING )
           );
  }

  static boolean isSaving(ContextWrapper context)
  {
    PlaylistStatus status = readStatus(context);

    return (
             ( status == PlaylistStatus.SAVING ) ||
             ( status == PlaylistStatus.EXPANDING )
           );
  }

  //------------------------------------------
  //  Base Overrides
  //------------------------------------------

  @Override
  public void onCreate()
  {
    super.onCreate();
  }

  @Override
  public void onDestroy()
  {
    // While a save is in progress its store is not marked cancelled, so a write can finish. The
    // expander is cancelled in either case.
    if ( this.status != PlaylistStatus.SAVING )
    {
      if ( (this.playlistStorage != null) && (this.playlistStorage.isPending() || this.playlistStorage.isRunning()) )
      {
        this.playlistStorage.state = TaskState.CANCELLED;
      }
    }

    if ( (this.playlistExpander != null) && (this.playlistExpander.isRunning() || this.playlistExpander.isPending()) )
    {
      this.playlistExpander.cancel();
    }

    super.onDestroy();
  }

  @Override
  protected void onHandleIntent(Intent intent)
  {
    // Returns without changing the status or sending a broadcast.
    if ( intent == null )
      return;

    String action = intent.getAction();

         // IntentService calls this on its worker thread, one queued intent after another.
         if ( "com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager.action.LOAD".equals(action) ) // load playlist
    {
      this.setStatus(PlaylistStatus.LOADING);

      // load specified file

      String    filename    = intent.getStringExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
      // The default 86400000 ms is 24 hours.
      long      maxAge      = intent.getLongExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000L);
      Playlist  playlist    = null;

      if ( ( filename != null ) && !"".equals(filename) )
      {
        playlist = this.loadPlaylist(filename, maxAge);

        // A store that reports failure is reported as CANCELLED_LOADING, the same as a cancel.
        if ( this.cancelled || (this.playlistStorage != null && this.playlistStorage.hasFailed()) || (this.playlistExpander != null && this.playlistExpander.isCancelled() ) )
        {
          this.setStatus(PlaylistStatus.CANCELLED_LOADING);

          this.broadcastError(filename, null);
        }
        else
        if ( playlist != null )
        {
          // pass the result back

          if ( playlist != null )
          {
            Intent i = new Intent();

            i.setAction("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager.broadcast.PLAYLIST_LOADED");
            i.addCategory(Intent.CATEGORY_DEFAULT);

            // Stored before the broadcast so that a receiver reading getCurrentPlaylist finds the
            // new playlist.
            Audio154710_PlaylistManager.setCurrentPlaylist(playlist);

            i.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

            this.sendBroadcast(i);
          }
        }
        else // handle playlist not loaded
        {
          // The STATUS extra tells receivers why loading failed. For example, a file older than
          // the maximum age arrives here with STALE.
          Intent i = new Intent();

          i.setAction("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
          i.addCategory(Intent.CATEGORY_DEFAULT);

          i.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", this.status.name());
          i.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

          this.sendBroadcast(i);
        }
      }
      else
      {
        // no filename given

        this.setStatus(PlaylistStatus.ERROR_LOADING);

        this.broadcastError(filename, null);
      }
    }
    else
    if ( "com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager.action.EXPAND".equals(action) ) // expand playlist
    {
      this.setStatus(PlaylistStatus.EXPANDING);

      // expand the current playlist

      Playlist playlist           = Audio154710_PlaylistManager.currentPlaylist;

      if ( playlist != null )
      {
        boolean saveAfterExpanding  = false;
        Playlist expandedPlaylist   = null;
        String   playlistID         = playlist.getId();

        // Each ID must name a string array resource. The default 0 names none, and getStringArray
        // throws for it.
        int     filesResID          = intent.getIntExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID",        0);
        int     titlesResID         = intent.getIntExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID",       0);
        int     descriptionsResID   = intent.getIntExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
        int     trackTypesResID     = intent.getIntExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID",  0);
        String  filename            = intent.getStringExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");

        // A null filename passes this check, because !"".equals(null) is true. With
        // SAVE_AFTER_EXPANDING set, savePlaylist then rejects the null filename and reports
        // ERROR_SAVING after EXPANDED.
        if ( !"".equals(filename) )
        {
          saveAfterExpanding = intent.getBooleanExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);
        }

        // The flag is checked once, before the expander is built. A cancel that arrives later is
        // seen through the expander's isCancelled below.
        if ( this.cancelled )
        {
          // handle cancel

          this.setStatus(PlaylistStatus.CANCELLED_EXPANDING);

          this.broadcastError(null, playlist.getId());
        }
        else
        if ( playlist != null )
        {
          Resources resources = this.getResources();

          if ( resources != null )
          {
            this.playlistExpander = new PlaylistExpander( playlist.getId(), playlist.getName() );

            if ( this.playlistExpander != null )
            {
              String[]  fileResources =         resources.getStringArray(filesResID);
              String[]  titleResources =        resources.getStringArray(titlesResID);
              String[]  descriptionResources =  resources.getStringArray(descriptionsResID);
              String[]  trackTypeResources =    resources.getStringArray(trackTypesResID);

              // Copies the description, repeat mode, options and existing tracks from the current
              // playlist, then appends the tracks described by the four resource arrays.
              expandedPlaylist = this.playlistExpander
                                  .setDescription( playlist.getDescription() )
                                  .setRepeatMode( playlist.getRepeatMode() )
                                  .setOptions( playlist.getOptions() )
                                  .setTracks( playlist.getTracks() )
                                  .addTracks(
                                                  fileResources,
                                                  titleResources,
                                                  descriptionResources,
                                                  trackTypeResources
                                                )
                                  .build();
            }
          }
        }

        // This reads the status field, which is already CANCELLED_EXPANDING when the early cancel
        // branch ran, so the cancel is not broadcast twice.
        if (status == PlaylistStatus.CANCELLED_EXPANDING)
        {
          // Already reported before expanding.
        }
        else if ( (this.playlistExpander != null) && this.playlistExpander.isCancelled() )
        {
          // handle cancel

          this.setStatus(PlaylistStatus.CANCELLED_EXPANDING);

          this.broadcastError(null, playlistID);
        }
        else
        if ( expandedPlaylist != null )
        {
          this.setStatus(PlaylistStatus.EXPANDED);

          // pass the result back

          if ( expandedPlaylist != null )
          {
            Intent i = new Intent();

            i.setAction("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
            i.addCategory(Intent.CATEGORY_DEFAULT);

            // Replaces the shared playlist before the broadcast, so a later SAVE writes the
            // expanded version.
            Audio154710_PlaylistManager.setCurrentPlaylist(expandedPlaylist);

            i.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", expandedPlaylist.getId() );

            this.sendBroadcast(i);
          }

          // Runs after the EXPANDED broadcast, so the status then moves on to SAVING and ends as
          // SAVED or ERROR_SAVING.
          if ( saveAfterExpanding )
          {
            this.savePlaylist(expandedPlaylist, filename);
          }
        }
        else // handle expanding error
        {
          this.setStatus(PlaylistStatus.ERROR_EXPANDING);

          this.broadcastError(null, playlistID);
        }
      }
      else // no playlist to expand
      {
        this.setStatus(PlaylistStatus.ERROR_EXPANDING);

        // No playlist exists yet, so the error broadcast carries neither a filename nor a playlist
        // ID.
        this.broadcastError(null, null);
      }
    }
    else
    if ( "com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager.action.SAVE".equals(action) ) // save playlist
    {
      // Saves the static current playlist. If nothing has been loaded or expanded, savePlaylist
      // receives null and reports ERROR_SAVING.
      this.setStatus(PlaylistStatus.SAVING);

      // save the current playlist

      Playlist playlist = Audio154710_PlaylistManager.currentPlaylist;
      String   filename = intent.getStringExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");

      this.savePlaylist(playlist, filename);
    }
    else
    if ( "com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager.action.CANCEL".equals(action) )
    {
      // handled in onStartCommand
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // Runs on the main thread before the intent is queued, so a CANCEL takes effect while an
    // earlier intent is still inside onHandleIntent.
    if ( intent != null )
    {
      String action = intent.getAction();

      if ( "com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154710.PlaylistManager.action.CANCEL".equals(action) ) // cancel playlist
      {
        this.cancelled = true;

        if ( this.playlistStorage != null )
        {
          this.playlistStorage.state = TaskState.CANCELLED;
        }

        if ( this.playlistExpander != null )
        {
          this.playlistExpander.cancel();
        }

        // Asks the framework to stop the service, which leads to onDestroy.
        this.stopSelf();
      }
    }

    // The superclass still queues every intent, CANCEL included. A queued CANCEL reaches the empty
    // branch in onHandleIntent.
    return super.onStartCommand(intent, flags, startId);
  }
}
