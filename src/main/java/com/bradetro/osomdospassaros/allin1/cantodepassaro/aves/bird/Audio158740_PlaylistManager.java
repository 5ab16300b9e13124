/*
 * Runs playlist load, expand and save requests as a background IntentService, one queued intent at
 * a time, and reports each outcome as a broadcast. LOAD reads a cached playlist through
 * PlaylistStore and rejects it if too old. EXPAND builds a fuller playlist from the current one
 * plus four string-array resources through PlaylistExpander, and SAVE writes the current playlist.
 * The static currentPlaylist is the hand-off point: results are stored there before the broadcast
 * goes out, so receivers can fetch them. Every status change is also persisted to shared
 * preferences, which the static is* helpers read from any context, while CANCEL is acted on in
 * onStartCommand rather than waiting in the queue.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio158740_PlaylistManager
extends IntentService {
   /**
    * Set on the main thread by onStartCommand and read on the worker thread in onHandleIntent,
    * hence volatile.
    */
   private volatile boolean cancelled;
   /**
    * The current store task, kept so onDestroy and a CANCEL request can mark it cancelled from
    * another thread.
    */
   private volatile PlaylistStore playlistFile;
   /**
    * The current expander task, kept so onDestroy and a CANCEL request can cancel it from another
    * thread.
    */
   private volatile PlaylistExpander expander;
   /**
    * Static so the activity's receivers in the same process can read a loaded or expanded playlist
    * through getCurrentPlaylist once the broadcast arrives.
    */
   private static Playlist currentPlaylist;
   private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

   public Audio158740_PlaylistManager() {
      super("Audio158740_PlaylistManager");
   }

   static Playlist getCurrentPlaylist() {
      return currentPlaylist;
   }

   /**
    * Returns the cached playlist or null. On null the reason is left in status (STALE, NOT_FOUND
    * or ERROR_LOADING), except when the store reports cancellation or failure, where status stays
    * as the caller set it.
    */
   private Playlist loadPlaylist(String fileName, long maxAgeMillis) {
      Playlist playlist = null;
      this.playlistFile = new PlaylistStore();
      if (this.playlistFile == null) return playlist;
      try {
         // Taken before loading, so the time spent loading doesn't count toward the age.
         long now = System.currentTimeMillis();
         this.playlistFile.load(this, fileName);
         if (this.playlistFile.isCancelled()) return playlist;
         if (this.playlistFile.hasFailed()) {
            return playlist;
         }
         // A cached playlist older than the allowed age (or dated in the future) is stale
         long age = now - this.playlistFile.timestamp;
         // A maxAgeMillis of zero or less turns the check off. Example: with the one-day default
         // of 86400000 ms, a file stamped 90000000 ms ago has age 90000000, which exceeds the
         // limit, so the method returns null with status STALE.
         if (maxAgeMillis > 0 && (age < 0 || age > maxAgeMillis)) {
            this.setStatus(PlaylistStatus.STALE);
            return playlist;
         }
         playlist = this.playlistFile.getPlaylist(this);
         this.setStatus(PlaylistStatus.FRESH);
         return playlist;
      }
      catch (FileNotFoundException e) {
         this.setStatus(PlaylistStatus.NOT_FOUND);
         return playlist;
      }
      catch (IOException e) {
         e.printStackTrace();
         this.setStatus(PlaylistStatus.ERROR_LOADING);
         return playlist;
      }
   }

   /**
    * Reads the status persisted by setStatus, so any component can query it without a reference to
    * the service. Returns UNKNOWN if nothing was saved yet, and the stored string must be a
    * PlaylistStatus name for valueOf to map it.
    */
   static PlaylistStatus getStatus(ContextWrapper contextWrapper) {
      PlaylistStatus playlistStatus = PlaylistStatus.UNKNOWN;
      SharedPreferences sharedPreferences = contextWrapper.getSharedPreferences("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager", MODE_PRIVATE);
      if (sharedPreferences == null) return playlistStatus;
      if (!sharedPreferences.contains("STATUS")) return playlistStatus;
      PlaylistStatus savedStatus = PlaylistStatus.valueOf(sharedPreferences.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
      return savedStatus;
   }

   static void setCurrentPlaylist(Playlist playlist) {
      currentPlaylist = playlist;
   }

   /**
    * Rejects a null playlist or a null or empty name up front with ERROR_SAVING and an error
    * broadcast. Otherwise it moves from SAVING to SAVED and broadcasts PLAYLIST_SAVED with the
    * file name, or sets ERROR_SAVING on an IOException.
    */
   private void savePlaylist(Playlist playlist, String fileName) {
      if (playlist == null || fileName == null || "".equals(fileName)) {
         this.setStatus(PlaylistStatus.ERROR_SAVING);
         this.broadcastError(fileName, null);
         return;
      }
      this.setStatus(PlaylistStatus.SAVING);
      this.playlistFile = new PlaylistStore(playlist);
      if (this.playlistFile == null) {
         return;
      }
      try {
         this.playlistFile.save(this, fileName);
         this.setStatus(PlaylistStatus.SAVED);
         Intent intent = new Intent();
         intent.setAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager.broadcast.PLAYLIST_SAVED");
         intent.addCategory("android.intent.category.DEFAULT");
         intent.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", fileName);
         this.sendBroadcast(intent);
         return;
      }
      catch (IOException e) {
         e.printStackTrace();
         this.setStatus(PlaylistStatus.ERROR_SAVING);
         this.broadcastError(fileName, null);
         return;
      }
   }

   // Keeps the status in memory and persists it so other components can query it
   private void setStatus(PlaylistStatus playlistStatus) {
      this.status = playlistStatus;
      SharedPreferences sharedPreferences = this.getSharedPreferences("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager", MODE_PRIVATE);
      if (sharedPreferences == null) return;
      SharedPreferences.Editor editor = sharedPreferences.edit();
      if (editor == null) return;
      editor.putString("STATUS", playlistStatus.name());
      // commit writes synchronously, so the persisted status is updated before the next step runs.
      editor.commit();
   }

   /**
    * Error broadcasts always carry the current status name, so setStatus must be called first.
    * File name and playlist id are added only when non-null.
    */
   private void broadcastError(String fileName, String playlistId) {
      Intent intent = new Intent();
      intent.setAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager.broadcast.ERROR");
      intent.addCategory("android.intent.category.DEFAULT");
      intent.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", this.status.name());
      if (fileName != null) {
         intent.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", fileName);
      }
      if (playlistId != null) {
         intent.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);
      }
      this.sendBroadcast(intent);
   }

   static boolean isExpanding(ContextWrapper contextWrapper) {
      PlaylistStatus playlistStatus = Audio158740_PlaylistManager.getStatus(contextWrapper);
      if (playlistStatus != PlaylistStatus.EXPANDING) return false;
      return true;
   }

   /**
    * EXPANDING counts as both loading and saving here, so while an expand runs, isLoading and
    * isSaving both return true.
    */
   static boolean isLoading(ContextWrapper contextWrapper) {
      PlaylistStatus playlistStatus = Audio158740_PlaylistManager.getStatus(contextWrapper);
      if (playlistStatus == PlaylistStatus.LOADING) return true;
      if (playlistStatus == PlaylistStatus.EXPANDING) return true;
      return false;
   }

   static boolean isSaving(ContextWrapper contextWrapper) {
      PlaylistStatus playlistStatus = Audio158740_PlaylistManager.getStatus(contextWrapper);
      if (playlistStatus == PlaylistStatus.SAVING) return true;
      if (playlistStatus == PlaylistStatus.EXPANDING) return true;
      return false;
   }

   @Override
   public void onCreate() {
      super.onCreate();
   }

   @Override
   public void onDestroy() {
      // A store that is saving is left to finish; otherwise a running or pending store is marked
      // CANCELLED, and a running or pending expander is cancelled.
      if (this.status != PlaylistStatus.SAVING && this.playlistFile != null && (this.playlistFile.isRunning() || this.playlistFile.isPending())) {
         this.playlistFile.state = TaskState.CANCELLED;
      }
      if (this.expander != null && (this.expander.isRunning() || this.expander.isPending())) {
         this.expander.cancel();
      }
      super.onDestroy();
   }

   @Override
   protected void onHandleIntent(Intent intent) {
      if (intent == null) return;
      String action = intent.getAction();
      if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager.action.LOAD".equals(action)) {
         this.setStatus(PlaylistStatus.LOADING);
         String fileName = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
         // Falls back to 86400000 ms, one day, when the sender gives no max age.
         long maxAge = intent.getLongExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000);
         if (fileName != null && !"".equals(fileName)) {
            Playlist loaded = this.loadPlaylist(fileName, maxAge);
            // A result is reported only if no cancel arrived, meaning neither the service flag nor
            // the store or expander task is cancelled. Otherwise the outcome becomes
            // CANCELLED_LOADING.
            if (!this.cancelled && (this.playlistFile == null || !this.playlistFile.isCancelled()) && (this.expander == null || !this.expander.isCancelled())) {
               if (loaded != null) {
                  Intent loadedIntent = new Intent();
                  loadedIntent.setAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager.broadcast.PLAYLIST_LOADED");
                  loadedIntent.addCategory("android.intent.category.DEFAULT");
                  // Published before sending, so receivers that call getCurrentPlaylist on
                  // PLAYLIST_LOADED get this playlist.
                  currentPlaylist = loaded;
                  loadedIntent.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", fileName);
                  this.sendBroadcast(loadedIntent);
               } else {
                  Intent notLoadedIntent = new Intent();
                  notLoadedIntent.setAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                  notLoadedIntent.addCategory("android.intent.category.DEFAULT");
                  // Carries the status left by loadPlaylist, for example STALE or NOT_FOUND, so
                  // the receiver can tell why the load failed.
                  notLoadedIntent.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", this.status.name());
                  notLoadedIntent.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", fileName);
                  this.sendBroadcast(notLoadedIntent);
               }
            } else {
               this.setStatus(PlaylistStatus.CANCELLED_LOADING);
               this.broadcastError(fileName, null);
            }
            return;
         } else {
            // A null or empty file name is treated as a load error without touching storage.
            this.setStatus(PlaylistStatus.ERROR_LOADING);
            this.broadcastError(fileName, null);
            return;
         }
      }
      if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager.action.EXPAND".equals(action)) {
         this.setStatus(PlaylistStatus.EXPANDING);
         // Expansion starts from whatever LOAD or a previous EXPAND left in currentPlaylist; with
         // none, the request ends in ERROR_EXPANDING.
         Playlist source = currentPlaylist;
         if (source != null) {
            String playlistId = source.getId();
            int filesResId = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
            int titlesResId = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
            int descriptionsResId = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
            int trackTypesResId = intent.getIntExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
            String fileName = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
            // Only an empty string skips the save flag. A null name still reads it, and
            // savePlaylist then rejects the null with ERROR_SAVING.
            boolean emptyFileName = "".equals(fileName);
            Playlist expanded = null;
            boolean saveAfterExpanding = false;
            if (!emptyFileName) {
               saveAfterExpanding = intent.getBooleanExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);
            }
            if (this.cancelled) {
               this.setStatus(PlaylistStatus.CANCELLED_EXPANDING);
               this.broadcastError(null, source.getId());
            } else if (source != null) {
               Resources resources = this.getResources();
               if (resources != null) {
                  this.expander = new PlaylistExpander(source.getId(), source.getName());
                  if (this.expander != null) {
                     String[] files = resources.getStringArray(filesResId);
                     String[] titles = resources.getStringArray(titlesResId);
                     String[] descriptions = resources.getStringArray(descriptionsResId);
                     String[] trackTypes = resources.getStringArray(trackTypesResId);
                     // The builder copies description, repeat mode, play order and options from
                     // the source and adds tracks from the four parallel arrays.
                     expanded = this.expander.setDescription(source.getDescription()).setRepeatMode(source.getRepeatMode()).setPlayOrder(source.getPlayOrder()).setOptions(source.getOptions()).addTracks(files, titles, descriptions, trackTypes).build();
                  }
               }
            }
            if (status == PlaylistStatus.CANCELLED_EXPANDING) {
               // Already reported before expanding.
            } else if (this.expander != null && this.expander.isCancelled()) {
               this.setStatus(PlaylistStatus.CANCELLED_EXPANDING);
               this.broadcastError(null, playlistId);
               return;
            }
            if (expanded == null) {
               this.setStatus(PlaylistStatus.ERROR_EXPANDING);
               this.broadcastError(null, playlistId);
               return;
            }
            this.setStatus(PlaylistStatus.EXPANDED);
            Intent expandedIntent = new Intent();
            expandedIntent.setAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
            expandedIntent.addCategory("android.intent.category.DEFAULT");
            // Replaces the shared playlist before broadcasting and before any save, so the saved
            // playlist is the one receivers read.
            currentPlaylist = expanded;
            expandedIntent.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", expanded.getId());
            this.sendBroadcast(expandedIntent);
            if (!saveAfterExpanding) return;
            this.savePlaylist(expanded, fileName);
            return;
         } else {
            this.setStatus(PlaylistStatus.ERROR_EXPANDING);
            this.broadcastError(null, null);
            return;
         }
      }
      if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager.action.SAVE".equals(action)) {
         // Saves the shared currentPlaylist; a missing playlist or name ends in ERROR_SAVING
         // inside savePlaylist.
         this.setStatus(PlaylistStatus.SAVING);
         String fileName = intent.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
         this.savePlaylist(currentPlaylist, fileName);
         return;
      }
      "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager.action.CANCEL".equals(action);
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      // onStartCommand runs on the main thread while onHandleIntent runs queued on the worker, so
      // catching CANCEL here stops the task in progress instead of waiting behind it.
      if (intent == null) return super.onStartCommand(intent, flags, startId);
      if (!"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158740.PlaylistManager.action.CANCEL".equals(intent.getAction())) return super.onStartCommand(intent, flags, startId);
      // Cancel requests are handled immediately instead of being queued behind the running work
      this.cancelled = true;
      if (this.playlistFile != null) {
         this.playlistFile.state = TaskState.CANCELLED;
      }
      if (this.expander != null) {
         this.expander.cancel();
      }
      // The CANCEL intent is still passed to super and queued, but once it reaches onHandleIntent
      // it matches no branch that does work.
      this.stopSelf();
      return super.onStartCommand(intent, flags, startId);
   }
}
