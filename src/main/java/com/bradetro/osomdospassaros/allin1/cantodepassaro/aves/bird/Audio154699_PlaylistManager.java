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
 * IntentService that runs LOAD, EXPAND and SAVE requests one at a time on its worker thread,
 * mirrors each step's status into shared preferences, and reports results by broadcast; CANCEL is
 * handled in onStartCommand so it is seen before queued work runs.
 */
public class Audio154699_PlaylistManager extends IntentService {

	// The current playlist shared between app and background threads
	private static Playlist currentPlaylist = null;
	
	// Stores (loads, saves) playlist
	private volatile PlaylistStore store;
	
	// Expands playlist
	private volatile PlaylistExpander expander;
	
	// Playlist operation cancelled
	private volatile boolean cancelled;
	
	// Playlist operation status
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;	
	
	public Audio154699_PlaylistManager() {
		super("Audio154699_PlaylistManager");
	}
	
	// Read current playlist
	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}
	
	// Load playlist from disk
	private Playlist loadPlaylist(String filename, long maxAgeMillis) {
		
		Playlist result = null;
		
		store = new PlaylistStore();
		if (store != null) {
			try {
				
				long currentTime = System.currentTimeMillis();
				
				// Load the playlist object
				store.load(this, filename);
				
				// Check state of load operation
				if (store.isCancelled() || store.hasFailed()) {
					// Cancelled or exception thrown
				} else {
				
					// Check age of playlist (prevent old playlist objects from being 
					// loaded from cache). 
				
					long fileAge = currentTime - store.timestamp;
				
					// A maxAgeMillis of zero or less turns the age check off. A negative age means
					// the stored timestamp is in the future, which is also treated as stale; with
					// the default of 86400000 a file saved 25 hours ago is stale.
					if (maxAgeMillis > 0 && (fileAge < 0 || fileAge > maxAgeMillis)) {
				
						// Stale playlist on disk
						setStatus(PlaylistStatus.STALE);
					
					} else {
						
						// Fresh playlist on disk
						result = store.getPlaylist(this);
						setStatus(PlaylistStatus.FRESH);
					}

				}
		
			} catch (FileNotFoundException fex) {
				// A missing file is reported as NOT_FOUND rather than an error, so callers can
				// tell "never saved" from a failed read.
				setStatus(PlaylistStatus.NOT_FOUND); 
			} catch (IOException iex) {
				iex.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}
		
		// Null whenever the status is not FRESH, including cancelled or failed loads where no
		// status is set here.
		return result;
	}
	
	// (Static) Read playlist status
	static PlaylistStatus readStatus(ContextWrapper ctxWrapper) {
		
		// UNKNOWN is returned when nothing has been stored yet; a stored name that no longer
		// matches an enum constant makes valueOf throw.
		PlaylistStatus result = PlaylistStatus.UNKNOWN;
		
		SharedPreferences prefs = 
				ctxWrapper.getSharedPreferences("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager", 
						ContextWrapper.MODE_PRIVATE); 
		
		if (prefs != null && prefs.contains("STATUS")) {
			String status = prefs.getString(
					"STATUS", 
							PlaylistStatus.UNKNOWN.name()); 
			result = PlaylistStatus.valueOf(status);
		}
		
		return result;
	}
	
	static void setCurrentPlaylist(Playlist playlist) {
		currentPlaylist = playlist;
	}

	private void savePlaylist(Playlist playlist, String filename) {
		
		// Null or empty arguments fall through to the ERROR_SAVING path below without touching the
		// store.
		if (playlist == null || filename == null || "".equals(filename)) {
			// Invalid params
		} else {
			// Set status to SAVING
			setStatus(PlaylistStatus.SAVING);
		
			store = new PlaylistStore(playlist);
			if (store == null) {
				return;
			}
			
			try {
			
				// Attempt to save playlist
				store.save(this, filename);
				
				// Set status to SAVED
				setStatus(PlaylistStatus.SAVED);
				// Broadcast saved action
				Intent broadcastIntent = new Intent();
				broadcastIntent.setAction("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager.broadcast.PLAYLIST_SAVED");
				broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

				broadcastIntent.putExtra("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

				sendBroadcast(broadcastIntent);

				// Returning here keeps a successful save from reaching the error status and
				// broadcast below.
				return;
			
			} catch (IOException iex) {
				iex.printStackTrace();
			}
		}
		
		// Reached for invalid arguments and for an IOException during save.
		setStatus(PlaylistStatus.ERROR_SAVING);
		
		// Broadcast error
		broadcastError(filename, null);
	}
	
	// Set playlist status in shared preferences
	private void setStatus(PlaylistStatus status) {
		
		// The field feeds the STATUS extra of error broadcasts; the preference lets other
		// components poll progress through readStatus.
		this.status = status;
				
		SharedPreferences prefs = 
				getSharedPreferences("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager", 
						Context.MODE_PRIVATE); 
		
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				editor.putString("STATUS", status.name());
				// commit writes synchronously, so a status read right after this call sees the new
				// value.
				editor.commit();
			}
		}
	}
	
	// Broadcast error
	private void broadcastError(String filename, String playlistId) {

		// Broadcast error
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager.broadcast.ERROR");
		broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
		broadcastIntent.putExtra("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
		if (filename != null) {
			broadcastIntent.putExtra("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
		}
		if (playlistId != null) {
			broadcastIntent.putExtra("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);
		}
		
		// Send the broadcast
		sendBroadcast(broadcastIntent);
	}
	
	// (Static) Check whether expand in progress
	static boolean isExpanding(ContextWrapper ctxWrapper) {
		
		PlaylistStatus status = readStatus(ctxWrapper);
		
		return (status == PlaylistStatus.EXPANDING); 

	}

	// (Static) Check whether load in progress
	static boolean isLoading(ContextWrapper ctxWrapper) {
		
		PlaylistStatus status = readStatus(ctxWrapper);
		
		// EXPANDING counts as loading and also as saving, since an expand may end with a save.
		return (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING); 

	}

	// (Static) Check whether save in progress
	static boolean isSaving(ContextWrapper ctxWrapper) {
		
		PlaylistStatus status = readStatus(ctxWrapper);
		
		return (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING); 

	}

	@Override
	public void onCreate() {
		
		// Call superclass method
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		
		// A store that is saving is left to finish so the file is not abandoned part-written;
		// loads and expands are cancelled.
		if (status != PlaylistStatus.SAVING) {				
			// Cancel load if necessary
			if (store != null && (store.isPending() || store.isRunning())) {
				store.state = TaskState.CANCELLED;
			}
		}
		
		// Cancel expand if necessary
		if (expander != null && (expander.isPending() || expander.isRunning())) {
			expander.cancel();
		}
		
		// Call superclass method
		super.onDestroy();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {

		if (intent != null) {
			
			// Read action and extras from Intent
			
			String action = intent.getAction();
			
			if ("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager.action.LOAD".equals(action)) {
				
				// Load action: Load playlist object from local storage
				
				setStatus(PlaylistStatus.LOADING);
				
				String filename = intent.getStringExtra(
						"com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
				// Defaults to one day when the caller gives no maximum age.
				long maxAgeMillis = intent.getLongExtra(
						"com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS", 
						86400000L); 

				if (filename != null && !"".equals(filename)) {

					// Invoke helper method to load playlist from disk
					Playlist playlist = loadPlaylist(filename, maxAgeMillis);

					// Broadcast (load completed, load not cancelled and status is fresh) 
					// or (load not completed, or load cancelled, or status is not fresh)
								
					if (cancelled || 
							(store != null && store.isCancelled()) || 
							(expander != null && expander.isCancelled())) {
						
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null); 

						
					} else {
						
						// A null playlist here means stale, not found or failed; the STATUS extra
						// tells the receiver which.
						if (playlist == null) {

							Intent broadcastIntent = new Intent();
							broadcastIntent.setAction("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
							broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

							broadcastIntent.putExtra("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
							broadcastIntent.putExtra("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

							sendBroadcast(broadcastIntent);
							
						} else {
						
							// TODO: Rationalize status checking: if (playlist != null) then status must be FRESH
						
							if (playlist != null) {
							
								Intent broadcastIntent = new Intent();
								broadcastIntent.setAction("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager.broadcast.PLAYLIST_LOADED");
								broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
								
								// Set before the broadcast so receivers find the new playlist when
								// they read it.
								Audio154699_PlaylistManager.setCurrentPlaylist(playlist);
								
								broadcastIntent.putExtra("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
								sendBroadcast(broadcastIntent);
								
							}
						}
					}

				} else {

					// Invalid filename
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				}

			} else if ("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager.action.EXPAND".equals(action)) {

				// Expand action: Load a full playlist
				
				setStatus(PlaylistStatus.EXPANDING);
				
				Playlist playlist = 
						Audio154699_PlaylistManager.getCurrentPlaylist();
				
				if (playlist != null) {

					String playlistId = playlist.getId();
					
					// A missing resource id defaults to 0, which getStringArray rejects by
					// throwing.
					int filesResId = intent.getIntExtra(
							"com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0); 
					int titlesResId = intent.getIntExtra(
							"com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0); 
					int descriptionsResId = intent.getIntExtra(
							"com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0); 
					int trackTypesResId = intent.getIntExtra(
							"com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0); 
					
					String filename = intent.getStringExtra(
							"com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
					// A missing filename is null, so this check passes it; savePlaylist then
					// rejects null and reports ERROR_SAVING.
					boolean save = (
							(!"".equals(filename)) && 
							intent.getBooleanExtra("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false));

					// Expand the current playlist from the resource arrays
					Playlist newPlaylist = null;
					
					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlist.getId());
						
					} else if (playlist != null) {
						Resources resources = getResources();
						if (resources != null) {
							expander = new PlaylistExpander(playlist.getId(), playlist.getTitle());
							if (expander != null) {
								newPlaylist = expander.
									setOptions(playlist.getOptions()).
									setDescription(playlist.getDescription()).
									setRepeatMode(playlist.getRepeatMode()).
									addTracks(
										resources.getStringArray(filesResId), 
		                                resources.getStringArray(titlesResId), 
		                                resources.getStringArray(descriptionsResId),
		                                resources.getStringArray(trackTypesResId)).
									build();
							}
						}
					} 

					// Broadcast (expand completed, expand not cancelled and status is fresh) 
					// or (expand not completed, or expand cancelled, or status is not fresh)
								
					if (status == PlaylistStatus.CANCELLED_EXPANDING) {
						// Already reported before expanding.
					} else if ((expander != null && expander.isCancelled())) {
						
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlistId); 
						
					} else {
						
						if (newPlaylist == null) {
						
							setStatus(PlaylistStatus.ERROR_EXPANDING);
							broadcastError(null, playlistId); 
							
						} else {

							// Set status to EXPANDED
							setStatus(PlaylistStatus.EXPANDED);

							if (newPlaylist != null) {
								
								Intent broadcastIntent = new Intent();
								broadcastIntent.setAction("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
								broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
								
								// Replaces the shared playlist before announcing it, as for
								// LOADED.
								Audio154699_PlaylistManager.setCurrentPlaylist(newPlaylist);
								
								broadcastIntent.putExtra("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", newPlaylist.getId());
								sendBroadcast(broadcastIntent);
								
							}

							// Playlist was expanded successfully
							if (save) {
								// A failed save after a successful expand leaves the expanded
								// playlist in place and only sends an error broadcast.
								savePlaylist(newPlaylist, filename);
							}
						}
					}

				} else {

					// No current playlist to expand
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
				}

			} else if ("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager.action.SAVE".equals(action)) {
				
				// Save action: Save playlist object to local storage
				
				// Set status to 'SAVING'
				setStatus(PlaylistStatus.SAVING);

				// Saves whatever playlist is current; a null playlist or filename ends in
				// ERROR_SAVING.
				savePlaylist(Audio154699_PlaylistManager.getCurrentPlaylist(), 
						intent.getStringExtra("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME"));
				
			} else {
				
				if ("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager.action.CANCEL".equals(action)) {
					// Cancel is handled in onStartCommand
				} else {
					// Unknown action: Ignore
				}
			}
			
		} else {
			// Null intent: Ignore
		}
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		if (intent != null) {
			// Read action and extras from call
			String action = intent.getAction();
			// Runs on the main thread as soon as the intent arrives, while onHandleIntent may
			// still be busy with an earlier request.
			if ("com.appvendor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154699.PlaylistManager.action.CANCEL".equals(action)) {
				
				// Set cancel flag
				cancelled = true;
				
				// Signal store, expander
				if (store != null) {
					store.state = TaskState.CANCELLED;
				}
				if (expander != null) {
					expander.cancel();
				}
				
				// Destroy the service
				stopSelf();
				
			} else {
				//Unknown action: Ignore
			}
		}
		
		// The superclass call still queues the CANCEL intent; onHandleIntent ignores it.
		return super.onStartCommand(intent, flags, startId);
	}

}
