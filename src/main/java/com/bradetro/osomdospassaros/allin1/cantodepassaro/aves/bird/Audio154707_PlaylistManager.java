/*
 * Runs playlist loading, template expansion and saving as background jobs, each chosen by the
 * intent action, and reports every outcome through broadcasts. Each job records a PlaylistStatus
 * both in a field and in private SharedPreferences, so the static query helpers can check progress
 * from any component. A loaded or expanded playlist is handed over through the static
 * currentPlaylist, which receivers read with getCurrentPlaylist once the broadcast arrives.
 * Cancellation comes in through onStartCommand on the main thread, ahead of the worker queue, and
 * flags whichever store or expander is running.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio154707_PlaylistManager extends IntentService {
	
	/**
	 * Shared by all instances and by receivers: written just before a LOADED or EXPANDED
	 * broadcast, and read as the template for EXPAND and the source for SAVE.
	 */
	private static Playlist currentPlaylist = null;
	
	/**
	 * Volatile because onStartCommand and onDestroy read it on the main thread while
	 * onHandleIntent writes it on the worker thread.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	
	/**
	 * Replaced on every load or save, so a cancel from onStartCommand reaches the store that is in
	 * progress.
	 */
	private volatile PlaylistStore storage;
	
	private volatile PlaylistExpander expander;
	
	/**
	 * Set only by a CANCEL intent in onStartCommand, and checked between the steps of LOAD and
	 * EXPAND.
	 */
	private volatile boolean cancelled;
	
	

	public Audio154707_PlaylistManager() {
		
		super("Audio154707_PlaylistManager");
	}
	
	static Playlist getCurrentPlaylist() {
		
		return currentPlaylist;
	}
	
	/**
	 * Returns a playlist only when it loads and is fresh; otherwise it returns null and the status
	 * gives the reason (STALE, NOT_FOUND, ERROR_LOADING, or the caller's LOADING when the store
	 * reports it was cancelled or failed).
	 */
	private Playlist loadPlaylist(String filename, long maxAge) {
		
		Playlist pl = null;
		
		storage = new PlaylistStore();
		
		if (storage != null)
			try {
				
				// Taken before the load, so time spent reading the file does not count toward the
				// age.
				long now = System.currentTimeMillis();
				
				storage.load(this, filename);
				
				// Handle cancellation while loading
				if (!storage.isCancelled() && !storage.hasFailed()) {
				
					long age = now - storage.timestamp;
					
					// A maxAge of zero or less turns the check off; with maxAge 86400000 and a
					// timestamp 25 hours old, age is 90000000 and the playlist is stale, and a
					// timestamp in the future (negative age) is also treated as stale.
					boolean stale = (maxAge>0) && ((age < 0) || (age > maxAge));
					
					// Handle the case where the playlist might be stale
					if (stale)
						this.updateStatus(PlaylistStatus.STALE);
					
					else {
						pl = storage.getPlaylist(this);
						this.updateStatus(PlaylistStatus.FRESH);
					}
				}
				
			} catch (FileNotFoundException e) {
				
				this.updateStatus(PlaylistStatus.NOT_FOUND);
				
			} catch (IOException e) {
				
				e.printStackTrace();
				
				this.updateStatus(PlaylistStatus.ERROR_LOADING);
			}
		
		return pl;
	}
	
	/**
	 * Returns UNKNOWN when no status has been stored yet; a stored name that is not a
	 * PlaylistStatus constant makes valueOf throw.
	 */
	static PlaylistStatus readStatus(ContextWrapper ctx) {
		
		PlaylistStatus status = PlaylistStatus.UNKNOWN;
		
		SharedPreferences prefs = ctx.getSharedPreferences("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager", Context.MODE_PRIVATE);
		
		if ((prefs != null) && (prefs.contains("STATUS")))
			status = PlaylistStatus.valueOf(prefs.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
		
		return status;
	}
	
	static void setCurrentPlaylist(Playlist playlist) {
		
		currentPlaylist = playlist;
	}
	
	/**
	 * Function that persists playlist data
	 * @param filename The filename where the current playlist should be saved
	 */
	private void savePlaylist(Playlist playlist, String filename) {
		
		// Validate that we have the required data
		if ((playlist != null) && (filename != null) && (!"".equals(filename))) {

			// SAVING is recorded before writing, because onDestroy leaves the store alone while
			// this status is set.
			updateStatus(PlaylistStatus.SAVING);
			
			storage = new PlaylistStore(playlist);
			
			if (storage != null)
				try {
					
					storage.save(this, filename);
					
					updateStatus(PlaylistStatus.SAVED);
					
					// Broadcast the confirmation
					Intent broadcastIntent = new Intent();
					
					broadcastIntent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager.broadcast.PLAYLIST_SAVED");
					broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
					
					broadcastIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

					sendBroadcast(broadcastIntent);
					
					// Returning here skips the error path, so invalid input and any IOException
					// both end in ERROR_SAVING below.
					return;
					
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		// Broadcast the error
		updateStatus(PlaylistStatus.ERROR_SAVING);
		

		broadcastError(filename, null);
	}
	
	/**
	 * commit writes synchronously, so a readStatus call from another component sees the new value
	 * as soon as this returns; blocking is acceptable because this runs on the worker thread.
	 */
	private void updateStatus(PlaylistStatus status) {

		this.status = status;

		// Store the status
		SharedPreferences prefs = getSharedPreferences("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager", Context.MODE_PRIVATE);
		
		if (prefs != null) {
			
			Editor prefEditor = prefs.edit();
			
			if (prefEditor != null) {
				prefEditor.putString("STATUS", status.name());
				prefEditor.commit();
			}
		}
	}
	
	/**
	 * The STATUS extra is copied from the status field, so callers must call updateStatus before
	 * this, as every caller does.
	 */
	private void broadcastError(String filename, String playlistId) {

		Intent broadcastIntent = new Intent();
		
		// Broadcast the failure
		broadcastIntent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager.broadcast.ERROR");
		broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
		
		broadcastIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
		
		if (filename != null)
			broadcastIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

		if (playlistId != null)
			broadcastIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);

		sendBroadcast(broadcastIntent);

	}
	
	/**
	 * These checks read the persisted status, so they reflect the last update from any instance,
	 * even after the service has stopped.
	 */
	static boolean isExpanding(ContextWrapper ctx) {
		
		PlaylistStatus status = readStatus(ctx);
		
		return (status == PlaylistStatus.EXPANDING);
	}
	
	static boolean isLoadingOrExpanding(ContextWrapper ctx) {
		
		PlaylistStatus status = readStatus(ctx);
		
		return ((status == PlaylistStatus.LOADING) || (status == PlaylistStatus.EXPANDING));
	}
	
	static boolean isSavingOrExpanding(ContextWrapper ctx) {
		
		PlaylistStatus status = readStatus(ctx);
		
		return ((status == PlaylistStatus.SAVING) || (status == PlaylistStatus.EXPANDING));
	}

	@Override
	public void onCreate() {
		
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		
		// A load is marked cancelled, but a save is left to finish so the file is not left
		// half-written.
		if ((status != PlaylistStatus.SAVING) && (storage != null))
			if ((storage.isRunning() || storage.isPending()))
				storage.state = TaskState.CANCELLED;
		
		if ((expander != null) && (expander.isRunning() || expander.isPending()))
			expander.cancel();
		
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		if (intent != null) {
			
			final String action = intent.getAction();
			
			if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager.action.LOAD".equals(action)) {

				updateStatus(PlaylistStatus.LOADING);
				
				String filename = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
				// Zero or a negative value turns off the staleness check in loadPlaylist.
				long maxAge = intent.getLongExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000L);	// 24 hours
				
				if ((filename != null) && (!"".equals(filename))) {
				
					Playlist playlist = this.loadPlaylist(filename, maxAge);
					
					// Handle cancellation (while loading or expanding)
					if (cancelled || (storage != null && storage.isCancelled()) || (expander != null && expander.isCancelled())) {
						updateStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);

					}
					else if (playlist != null) {
						
						if (playlist != null) { 
							// Broadcast the results
							Intent broadcastIntent = new Intent();

							broadcastIntent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager.broadcast.PLAYLIST_LOADED");
							broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
							
							// Set before sending, so a receiver calling getCurrentPlaylist sees
							// the new playlist; the status stays FRESH from loadPlaylist.
							currentPlaylist = playlist;
							
							broadcastIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
							
							sendBroadcast(broadcastIntent);
						}
					}
					else { // Broadcast the failure
						Intent broadcastIntent = new Intent();

						broadcastIntent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
						broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
						
						// The status gives the reason: STALE, NOT_FOUND, ERROR_LOADING, or LOADING
						// when the store was cancelled or failed.
						broadcastIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
						broadcastIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
						
						sendBroadcast(broadcastIntent);
					}
				}
				else {
					updateStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				}

			} 
			else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager.action.EXPAND".equals(action)) { // Handle the expansion of a playlist template
				updateStatus(PlaylistStatus.EXPANDING);

				Playlist playlist = null;	
				// A local copy, so the whole job works on one template even if the static changes
				// meanwhile.
				Playlist current = currentPlaylist;
				
				String currentPlaylistId = null;
				
				// Sanity check
				if (current != null) {
					
					currentPlaylistId = current.getId();
					
					String playlistFilename = null;
					
					int filesResId = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
					int titlesResId = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
					int descriptionsResId = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
					int trackTypesResId = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
					
					playlistFilename = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
					
					boolean shouldSave = false;

					// An empty filename disables saving; an absent (null) one still reads
					// SAVE_AFTER_EXPANDING, and savePlaylist then reports ERROR_SAVING.
					if ("".equals(playlistFilename))
						playlistFilename = null;
					else
						shouldSave = intent.getBooleanExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);

					// Ensure that playlist expansion has not been cancelled
					if (cancelled) {
						updateStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, current.getId());
						
					}
					else if (current != null) {
					
						Resources resources = getResources();

						if (resources != null) {

							// The new playlist keeps the template's id and name and copies its
							// description, repeat mode, options and play order, with tracks built
							// from the four resource arrays.
							expander = new PlaylistExpander(current.getId(), current.getName());
							
							if (expander != null) {
								
								String trackFiles[] = resources.getStringArray(filesResId);
								String trackTitles[] = resources.getStringArray(titlesResId);
							    String trackDescriptions[] = resources.getStringArray(descriptionsResId);
							    String trackTypes[] = resources.getStringArray(trackTypesResId);
							    
							    // Expand the current playlist based on the arrays of tracks
							    playlist = expander.setDescription(current.getDescription()).setRepeatMode(current.getRepeatMode()).setOptions(current.getOptions())
							    		.setPlayOrder(current.getPlayOrder()).addTracks(trackFiles, trackTitles, trackDescriptions, trackTypes).build();

							}
						}
					} 

					// Ensure that the results are complete and that expansion has not been cancelled
					if (status == PlaylistStatus.CANCELLED_EXPANDING) {
						// Already reported before expanding.
					} else if ((expander != null) && expander.isCancelled()) {
						// Reached when onStartCommand cancels the expander while it is building.
						updateStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, currentPlaylistId);
					}
					else if (playlist != null) {
						
						updateStatus(PlaylistStatus.EXPANDED);
						
						// Broadcast the results
						
						if (playlist != null) {
							Intent broadcastIntent = new Intent();

							broadcastIntent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
							broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
							
							currentPlaylist = playlist;
							
							broadcastIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlist.getId());
							
							sendBroadcast(broadcastIntent);
						}
								 
						// The save runs after the EXPANDED broadcast, so receivers see the
						// expansion even if the save then fails.
						if (shouldSave)
							savePlaylist(playlist, playlistFilename);

					} else { // Broadcast the failure
						
						updateStatus(PlaylistStatus.ERROR_EXPANDING);
						
						broadcastError(null, currentPlaylistId);
					}
				}
				else { // currentPlaylist == null
					
					updateStatus(PlaylistStatus.ERROR_EXPANDING);
					
					broadcastError(null, null);
				}
				
			}
			else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager.action.SAVE".equals(action)) { // Persist the current playlist

				// Saves whatever currentPlaylist holds; when it is null, savePlaylist reports
				// ERROR_SAVING.
				updateStatus(PlaylistStatus.SAVING);
				
				Playlist playlist = currentPlaylist;
				
				String playlistFilename = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");

				savePlaylist(playlist, playlistFilename);

			}
			else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager.action.CANCEL".equals(action)) { // Nothing to do
				
			}
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		if (intent != null) {
			
		   // Handled here because onHandleIntent runs queued intents one at a time, so a CANCEL
		   // waiting behind a long job would only run after that job ended.
		   if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154707.PlaylistManager.action.CANCEL".equals(intent.getAction())) {
			
			   cancelled = true;
			
			if (storage != null)
				storage.state = TaskState.CANCELLED;

			if (expander != null)
				expander.cancel();

			// The intent is still passed to super below, so it later reaches the CANCEL branch of
			// onHandleIntent, which does nothing.
			stopSelf();
		   }
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
}
