/*
 * Runs playlist load, expand and save requests one at a time as an IntentService, keeping the
 * resulting playlist in a static field that other code reads through getCurrentPlaylist. Each
 * request moves a status through PlaylistStatus values, and setStatus writes each change to shared
 * preferences so the static isLoading, isSaving and isExpanding checks can read it from any
 * ContextWrapper without this instance. Outcomes are announced by broadcast intents (loaded, not
 * loaded, expanded, saved or error), each carrying the filename, the playlist id or both. A CANCEL
 * intent is caught in onStartCommand, where it flags the service and cancels the running store or
 * expander.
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

public class Audio154719_PlaylistManager extends IntentService {
	/**
	 * Shared by every instance and by callers of the static accessors; a LOAD or EXPAND replaces
	 * it before broadcasting, so a receiver that reads it on the broadcast sees the new playlist.
	 */
	private static Playlist currentPlaylist;
	/**
	 * These fields are volatile because onHandleIntent runs on the IntentService worker thread,
	 * while onStartCommand and onDestroy run on the main thread and touch them too.
	 */
	private volatile PlaylistExpander expander;
	private volatile PlaylistStore playlistFile;
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	/**
	 * Set only by a CANCEL intent and never cleared, so once true, every later LOAD or EXPAND
	 * handled by this instance reports as cancelled.
	 */
	private volatile boolean cancelled;
	
	public Audio154719_PlaylistManager() {
		super("Audio154719_PlaylistManager");
	}
	
	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}
	
	/**
	 * Returns the stored playlist only when the store loaded without cancel or failure and the
	 * file is fresh; otherwise it returns null, leaving status STALE, NOT_FOUND or ERROR_LOADING,
	 * or unchanged when the store was cancelled or failed.
	 */
	private Playlist loadPlaylist(String fileName, long maxAgeMilliseconds) {
		// Loading the Playlist Object from file
    	Playlist newPlaylist = null;
    	playlistFile = new PlaylistStore();
    	
    	if (playlistFile != null) {
	    	try {
	    		// The clock is read before loading, so time spent reading the file does not count
	    		// toward its age.
	    		long now = System.currentTimeMillis();
	    		playlistFile.load(this, fileName);
	    		
	    		if (!playlistFile.isCancelled() && !playlistFile.hasFailed()) {
	    			// Age is measured from the store's saved timestamp: with the one-day limit of
	    			// 86400000 ms, a file written 25 hours ago has age 90000000 and is STALE,
	    			// while a limit of zero or less accepts any age. A negative age, from a
	    			// timestamp later than now, is also STALE.
	    			long fileAge = now - playlistFile.timestamp;
	    			
	    			// Only load it if it's fresh
	    			if ((maxAgeMilliseconds <= 0) || ((fileAge >= 0) && (fileAge <= maxAgeMilliseconds))) {
	    				newPlaylist = playlistFile.getPlaylist(this);
	    				setStatus(PlaylistStatus.FRESH);
	    			} else {
	    				setStatus(PlaylistStatus.STALE);
	    			}
	    		}
	    	} catch (FileNotFoundException e) {
	    		// FileNotFoundException must be caught before IOException because it is a
	    		// subclass; reversing the order would not compile.
	    		setStatus(PlaylistStatus.NOT_FOUND);
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    		setStatus(PlaylistStatus.ERROR_LOADING);
	    	}
    	}
    	
    	return newPlaylist;
	}

	/**
	 * Reads the last status written by setStatus, returning UNKNOWN when the key is absent;
	 * valueOf relies on the stored text being a PlaylistStatus constant name, which setStatus
	 * provides by writing name().
	 */
	static PlaylistStatus getStatus(ContextWrapper cw) {
		PlaylistStatus status = PlaylistStatus.UNKNOWN;
		// This preference file name must match the one in setStatus exactly, or status reads and
		// writes go to different files.
		SharedPreferences settings = cw.getSharedPreferences("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager", Context.MODE_PRIVATE);
		
		if ((settings != null) && settings.contains("STATUS")) {
			status = PlaylistStatus.valueOf(settings.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
		}
		
		return status;
	}
	
	static void setCurrentPlaylist(Playlist playlist) {
		Audio154719_PlaylistManager.currentPlaylist = playlist;
	}
	
	/**
	 * Saves only when playlist is non-null and filename is non-empty; on success it sets SAVED and
	 * broadcasts PLAYLIST_SAVED with the filename, and on any rejection or IOException it falls
	 * through to ERROR_SAVING and an error broadcast.
	 */
	private void savePlaylist(Playlist playlist, String filename) {
		if ((playlist != null) && (filename != null) && (!"".equals(filename))) {
			setStatus(PlaylistStatus.SAVING);
			playlistFile = new PlaylistStore(playlist);
			
			if (playlistFile != null) {
				try {
					playlistFile.save(this, filename);
					
					// Broadcast an intent to notify that the playlist has been saved
					setStatus(PlaylistStatus.SAVED);
					Intent intent = new Intent();
					intent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager.broadcast.PLAYLIST_SAVED");
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
					sendBroadcast(intent);

					// Returning here is what keeps a successful save from reaching the error
					// report below.
					return;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// If not early-exited, then we must have had an error
		setStatus(PlaylistStatus.ERROR_SAVING);
		broadcastError(filename, null);
	}
	
	/**
	 * Keeps the in-memory status and the persisted copy in step; commit writes synchronously on
	 * the calling thread, so a static status check made right after sees the new value.
	 */
	private void setStatus(PlaylistStatus status) {
		this.status = status;
		SharedPreferences settings = getSharedPreferences("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager", Context.MODE_PRIVATE);
		
		if (settings != null) {
			SharedPreferences.Editor editor = settings.edit();
			
			if (editor != null) {
				editor.putString("STATUS", status.name());
				editor.commit();
			}
		}
	}
	
	/**
	 * The STATUS extra is taken from the current status field, so callers set the error status
	 * first and then call this.
	 */
	private void broadcastError(String filename, String playlistID) {
		// Broadcast an intent to notify an error
		Intent intent = new Intent();
		intent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager.broadcast.ERROR");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
		if (filename != null) {
			intent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
		}
		if (playlistID != null) {
			intent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistID);
		}
		sendBroadcast(intent);
	}
	
	static boolean isExpanding(ContextWrapper cw) {
		return (getStatus(cw) == PlaylistStatus.EXPANDING);
	}
	
	/**
	 * Both isLoading and isSaving also count EXPANDING, so an expand in progress looks busy under
	 * either check.
	 */
	static boolean isLoading(ContextWrapper cw) {
		PlaylistStatus status = getStatus(cw); 
		return ((status == PlaylistStatus.LOADING) || (status == PlaylistStatus.EXPANDING));
	}

	static boolean isSaving(ContextWrapper cw) {
		PlaylistStatus status = getStatus(cw); 
		return ((status == PlaylistStatus.SAVING) || (status == PlaylistStatus.EXPANDING));
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// A store that is saving is left running so a write in progress is not cut short; in any
		// other status a running or pending store is marked cancelled, and a busy expander is
		// cancelled below.
		if ((status != PlaylistStatus.SAVING) && (playlistFile != null)) {
			if (playlistFile.isRunning() || playlistFile.isPending()) {
				playlistFile.state = TaskState.CANCELLED;
			}
		}
		
		if ((expander != null) && (expander.isRunning() || expander.isPending())) {
				expander.cancel();
		}

		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();

			// Dispatches on the action: LOAD, EXPAND and SAVE do the work, while CANCEL reaches
			// here only after onStartCommand has already acted on it, so nothing is left to do.
			if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager.action.LOAD".equals(action)) {
				setStatus(PlaylistStatus.LOADING);
				String fileName = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
				// A zero or negative value disables the age check in loadPlaylist.
				long maxAgeMilliseconds = intent.getLongExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000L);	// One day
				Playlist playlist = null;

				if ((fileName != null) && (!"".equals(fileName))) {
					playlist = loadPlaylist(fileName, maxAgeMilliseconds);

					// Cancellation is checked first, so a playlist that loaded before the cancel
					// arrived is still reported as CANCELLED_LOADING and not installed.
					if (cancelled || ((playlistFile != null) && playlistFile.isCancelled()) || ((expander != null) && expander.isCancelled())) {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(fileName, null);
					} else if (playlist != null){
						if (playlist != null) {
							// Broadcast an intent to notify that the playlist was loaded
							Intent bIntent = new Intent();
							bIntent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager.broadcast.PLAYLIST_LOADED");
							bIntent.addCategory(Intent.CATEGORY_DEFAULT);
							// The static field is set before the broadcast so receivers can fetch
							// the playlist through getCurrentPlaylist; status stays FRESH from
							// loadPlaylist.
							Audio154719_PlaylistManager.currentPlaylist = playlist;
							bIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", fileName);
							sendBroadcast(bIntent);
						}
					} else {
						// Broadcast an intent to notify that the playlist wasn't loaded
						Intent bIntent = new Intent();
						bIntent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
						bIntent.addCategory(Intent.CATEGORY_DEFAULT);
						// STATUS carries why nothing loaded: STALE, NOT_FOUND, ERROR_LOADING, or
						// LOADING when the store failed without throwing.
						bIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
						bIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", fileName);
						sendBroadcast(bIntent);
					}
				} else {
					// A null or empty filename fails the request before any file access.
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(fileName, null);
				}
			} else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager.action.EXPAND".equals(action)) {
				setStatus(PlaylistStatus.EXPANDING);
				// Expansion works on whatever playlist the last load or expand installed; with
				// none, the request fails with ERROR_EXPANDING and no playlist id.
				Playlist outdatedPlaylist = Audio154719_PlaylistManager.currentPlaylist;
				String playlistType = null;
				Playlist playlist = null;

				if (outdatedPlaylist != null) {
					playlistType = outdatedPlaylist.getId();
					// Each of the four resource-id extras must name a string-array resource; the
					// four arrays are read and handed to addTracks together.
					int filesResId = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
					int titlesResId = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
					int descriptionsResId = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
					int trackTypesResId = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
					String filename = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
					boolean saveAfterExpanding = (!"".equals(filename) && intent.getBooleanExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false));	

					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, outdatedPlaylist.getId());
					} else if (outdatedPlaylist != null) {
						final Resources resources = getResources();

						if (resources != null) {
							expander = new PlaylistExpander(outdatedPlaylist.getId(), outdatedPlaylist.getTitle());

							if (expander != null) {
								String[] files = resources.getStringArray(filesResId);
								String[] titles = resources.getStringArray(titlesResId);
								String[] descriptions = resources.getStringArray(descriptionsResId);
								String[] trackTypes = resources.getStringArray(trackTypesResId);

								// The new playlist copies the old one's id, title, description,
								// options, repeat mode and tracks, then appends the tracks built
								// from the resource arrays.
								playlist = expander.setDescription(outdatedPlaylist.getDescription()).setOptions(outdatedPlaylist.getOptions()).setRepeatMode(outdatedPlaylist.getRepeatMode()).setTracks(outdatedPlaylist.getTracks()).addTracks(files, titles, descriptions, trackTypes).build();
							}
						}
					}

					// The status field shows whether the early cancel check already reported, so
					// that case is not broadcast twice.
					if (status == PlaylistStatus.CANCELLED_EXPANDING) {
						// Already reported before expanding.
					} else if ((expander != null) && expander.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlistType);
					} else if (playlist != null) {
						// Update the status
						setStatus(PlaylistStatus.EXPANDED);

						if (playlist != null) {
							// Broadcast an intent to notify that the playlist was expanded
							Intent bIntent = new Intent();
							bIntent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
							bIntent.addCategory(Intent.CATEGORY_DEFAULT);
							// Replaced before the broadcast, as after a load, so receivers read
							// the expanded playlist.
							Audio154719_PlaylistManager.currentPlaylist = playlist;
							bIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlist.getId());
							sendBroadcast(bIntent);
						}

						// Saving runs only after EXPANDED is broadcast and moves the status on to
						// SAVED or ERROR_SAVING.
						if (saveAfterExpanding) {
							savePlaylist(playlist, filename);
						}
					} else {
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, playlistType);
					}
				} else {
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
				}
			} else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager.action.SAVE".equals(action)) {
				setStatus(PlaylistStatus.SAVING);
				// Saves whatever playlist is current; with none, savePlaylist reports ERROR_SAVING
				// with the given filename.
				savePlaylist(Audio154719_PlaylistManager.currentPlaylist, intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME"));
			} else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager.action.CANCEL".equals(action)) {
				// No operation for this
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// This runs on the main thread as each intent arrives, before the worker reaches it, so a
		// CANCEL can flag and stop work that an earlier intent is still doing; the intent is still
		// passed to super and queued.
		if ((intent != null) && "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154719.PlaylistManager.action.CANCEL".equals(intent.getAction())) {
			cancelled = true;
			if (playlistFile != null) playlistFile.state = TaskState.CANCELLED;
			if (expander != null) expander.cancel();
			stopSelf();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
}
