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
 * Manages loading, saving, and expanding playlists.
 * <br/><br/>
 * Available intents/actions:<br/>
 * <ul>
 * <li>Audio154709_PlaylistManager.action.LOAD: loads the specified playlist file
 * into memory and broadcasts Audio154709_PlaylistManager.broadcast.PLAYLIST_LOADED if it finished
 * successfully, otherwise broadcasts Audio154709_PlaylistManager.broadcast.PLAYLIST_NOT_LOADED.<br/>
 * Extras:<br/>
 * Audio154709_PlaylistManager.extra.FILENAME: {@link String}<br/>
 * Audio154709_PlaylistManager.extra.MAX_AGE_MILLISECS: {@link Long} - maximum age of the stored
 * playlist (one day if omitted)</li>
 * <li>Audio154709_PlaylistManager.action.EXPAND: expands the current playlist with the tracks
 * from the given resource arrays and broadcasts Audio154709_PlaylistManager.broadcast.PLAYLIST_EXPANDED and then
 * optionally performs Audio154709_PlaylistManager.action.SAVE.
 * Extras:<br/>
 * Audio154709_PlaylistManager.extra.FILES_RES_ID: {@link Integer} - resource ID (R.array)
 * for an array of file names<br/>
 * Audio154709_PlaylistManager.extra.TITLES_RES_ID: {@link Integer} - resource ID (R.array)
 * for the associated playlist track titles<br/>
 * Audio154709_PlaylistManager.extra.DESCRIPTIONS_RES_ID: {@link Integer} - resource ID (R.array)
 * for the associated playlist track descriptions<br/>
 * Audio154709_PlaylistManager.extra.TRACK_TYPES_RES_ID: {@link Integer} - resource ID (R.array)
 * for the associated playlist track types<br/>
 * Audio154709_PlaylistManager.extra.FILENAME: {@link String} - File name the expanded playlist
 * is saved to, used only if Audio154709_PlaylistManager.extra.SAVE_AFTER_EXPANDING is set to true<br/>
 * Audio154709_PlaylistManager.extra.SAVE_AFTER_EXPANDING: {@link Boolean} - Save the expanded
 * playlist back to the file specified in Audio154709_PlaylistManager.extra.FILENAME? (false if omitted)</li>
 * <li>Audio154709_PlaylistManager.action.SAVE: saves the current playlist to the specified file
 * and broadcasts Audio154709_PlaylistManager.broadcast.PLAYLIST_SAVED if it finished successfully.<br/>
 * Extras:<br/>
 * Audio154709_PlaylistManager.extra.FILENAME: {@link String}</li>
 * <li>Audio154709_PlaylistManager.action.CANCEL: stops loading or expanding a playlist.</li>
 * </ul>
 * 
 */
public class Audio154709_PlaylistManager extends IntentService {
	/**
	 * Static, so the playlist outlives this service instance and is shared with the receivers that
	 * read it through getCurrentPlaylist().
	 */
	private static Playlist currentPlaylist;
	
	/**
	 * Set from onStartCommand on the main thread and read on the worker thread in onHandleIntent,
	 * hence volatile.
	 */
	private volatile boolean		cancelled;
	private volatile PlaylistStore	store;
	private volatile PlaylistExpander	expander;
	/**
	 * Kept in memory for broadcasts and mirrored to preferences by setStatus so other components
	 * can read it without binding.
	 */
	private volatile PlaylistStatus	status	= PlaylistStatus.UNKNOWN;

	/**
	 * Gets the currently loaded playlist.
	 * 
	 * @return Playlist
	 */
	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}
	
	/**
	 * Gets load/save status value from preferences.
	 * 
	 * @param context
	 * @return
	 */
	static PlaylistStatus getStatus(ContextWrapper context) {
		PlaylistStatus status = PlaylistStatus.UNKNOWN;
		// Must use the same preferences name and "STATUS" key as setStatus, or readers always see
		// UNKNOWN.
		SharedPreferences prefs = context.getSharedPreferences("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager", Context.MODE_PRIVATE);
		if(prefs != null) {
			if(prefs.contains("STATUS")) {
				String statusName = prefs.getString("STATUS", PlaylistStatus.UNKNOWN.name());
				// valueOf throws IllegalArgumentException if the stored name matches no
				// PlaylistStatus constant.
				status = PlaylistStatus.valueOf(statusName);
			}
		}
		
		return status;
	}
	
	/**
	 * Determines whether the current playlist is being expanded with new tracks.
	 * 
	 * @param context
	 * @return
	 */
	static boolean isExpanding(ContextWrapper context) {
		return (getStatus(context) == PlaylistStatus.EXPANDING);
	}
	
	/**
	 * Determines whether a playlist is currently being loaded.
	 * 
	 * @param context
	 * @return
	 */
	static boolean isLoading(ContextWrapper context) {
		PlaylistStatus status = getStatus(context);
		// EXPANDING counts as loading because an expansion reads resources and replaces the
		// current playlist.
		return ((status == PlaylistStatus.LOADING) || (status == PlaylistStatus.EXPANDING));
	}
	
	/**
	 * Determines whether a playlist is currently being saved.
	 * 
	 * @param context
	 * @return
	 */
	static boolean isSaving(ContextWrapper context) {
		PlaylistStatus status = getStatus(context);
		// EXPANDING also counts as saving, since an expansion may end with a save when
		// SAVE_AFTER_EXPANDING is set.
		return ((status == PlaylistStatus.SAVING) || (status == PlaylistStatus.EXPANDING));
	}
	
	/**
	 * Sets the currently loaded playlist.
	 * 
	 * @param playlist
	 */
	static void setCurrentPlaylist(Playlist playlist){
		Audio154709_PlaylistManager.currentPlaylist = playlist;
	}
	
	public Audio154709_PlaylistManager() {
		super(Audio154709_PlaylistManager.class.getSimpleName());
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		// A running save is left to finish so the file is not cut short; loads in progress are
		// marked cancelled.
		if ((status != PlaylistStatus.SAVING) && (store != null)) {
			if (store.isPending() || store.isRunning()) {
				store.state = TaskState.CANCELLED;
			}
		}

		if ((expander != null) && (expander.isPending() || expander.isRunning()))
			expander.cancel();

		super.onDestroy();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();

			// Only this action string, not the Audio154709.PlaylistManager name in the class
			// comment, reaches this branch.
			if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager.action.LOAD".equals(action)) {
				setStatus(PlaylistStatus.LOADING);
				
				String fileName = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
				// 86400000 ms is one day (24 * 60 * 60 * 1000), the age limit used when the extra
				// is omitted.
				long maxAge = intent.getLongExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000L);
				Playlist playlist = null;
				
				// A null or empty file name skips loading and reports ERROR_LOADING.
				if((fileName != null) && !"".equals(fileName)) {
				    playlist = loadPlaylist(fileName, maxAge);
					
					// A cancel can arrive while loadPlaylist runs; in that case the result is
					// dropped instead of being published.
					if (!cancelled && ((store == null) || !store.isCancelled())
							&& ((expander == null) || !expander.isCancelled())) {
						if(playlist != null) {
							if(playlist != null) {
								Intent localIntent = new Intent();
								localIntent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager.broadcast.PLAYLIST_LOADED");
								localIntent.addCategory(Intent.CATEGORY_DEFAULT);
								
								// The static playlist is assigned before the broadcast is sent, so
								// receivers calling getCurrentPlaylist() see the new list.
								Audio154709_PlaylistManager.currentPlaylist = playlist;
								
								localIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", fileName);
								sendBroadcast(localIntent);
							}
						} else {
							Intent localIntent = new Intent();
							localIntent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
							localIntent.addCategory(Intent.CATEGORY_DEFAULT);
							// Status here is whatever loadPlaylist last set, for example STALE or
							// NOT_FOUND, which tells why nothing was loaded.
							localIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
							localIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", fileName);
							sendBroadcast(localIntent);
						}
					} else {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(fileName, null);
					}					
				} else {
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(fileName, null);
				}				
			} else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager.action.EXPAND".equals(action)) {
				setStatus(PlaylistStatus.EXPANDING);
				
				Playlist playlist = Audio154709_PlaylistManager.currentPlaylist;
				Playlist expandedPlaylist = null;
				// Captured before expanding so error broadcasts can still name the list that was
				// to be expanded.
				String baseListId = (playlist != null) ? playlist.getId() : null;
				
				if(playlist != null) {
					// A missing extra yields resource id 0, which makes getStringArray throw
					// Resources.NotFoundException.
					int fileNamesResId = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
					int titlesResId = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
					int descsResId = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
					int typesResId = intent.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
					String fileName = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
					// Saving also needs a non-empty file name; a null name passes this test, but
					// savePlaylist then rejects it and reports ERROR_SAVING.
					boolean doSave = !"".equals(fileName) &&
							intent.getBooleanExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);
					
					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlist.getId());			
					} else if (playlist != null) {
						Resources res = getResources();
						
						if (res != null) {
							expander = new PlaylistExpander(playlist.getId(), playlist.getName());
							
							if(expander != null) {
								String[] fileNames = res.getStringArray(fileNamesResId);
								String[] titles = res.getStringArray(titlesResId);
								String[] descs = res.getStringArray(descsResId);
								String[] types = res.getStringArray(typesResId);
								
								// The existing tracks, listeners and current index are carried
								// over so the expanded list continues where playback was.
								expandedPlaylist = expander
										.setTracks(playlist.getTracks())
										.setPlaylistListener(playlist.getPlaylistListener())
										.setPlaylistSelectListener(playlist.getPlaylistSelectListener())
										.setOptions(playlist.getOptions())
										.addTracks(fileNames, titles, descs, types)
										.build();
							}
						}
					}
					
					// A cancel during build() is checked first, so a partly built playlist is
					// never published.
					if (status == PlaylistStatus.CANCELLED_EXPANDING) {
						// Already reported before expanding.
					} else if ((expander != null) && expander.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, baseListId);
					} else if(expandedPlaylist != null) {
						setStatus(PlaylistStatus.EXPANDED);
						
						if(expandedPlaylist != null) {
							Intent localIntent = new Intent();
							localIntent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
							localIntent.addCategory(Intent.CATEGORY_DEFAULT);
							
							// The static playlist is replaced before the broadcast so receivers
							// read the expanded list.
							Audio154709_PlaylistManager.currentPlaylist = expandedPlaylist;
							
							localIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", expandedPlaylist.getId());
							sendBroadcast(localIntent);
						}
						
						if(doSave) {
							savePlaylist(expandedPlaylist, fileName);
						}
						
					} else {
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, baseListId);
					}								
				} else {
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
				}					
			} else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager.action.SAVE".equals(action)) {
				setStatus(PlaylistStatus.SAVING);
				
				final String fileName = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
				savePlaylist(Audio154709_PlaylistManager.currentPlaylist, fileName);			
			} else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager.action.CANCEL".equals(action)) {
				// cancelling is handled in onStartCommand()
			}			
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if((intent != null)
				&& "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager.action.CANCEL".equals(intent.getAction())) {
			// Handled here rather than in onHandleIntent because IntentService queues intents, so
			// a CANCEL would otherwise wait behind the work it is meant to stop.
			cancelled = true;
			
			if (store != null) {
				store.state = TaskState.CANCELLED;
			}
			
			if(expander != null) {
				expander.cancel();
			}
			
			stopSelf();
		}
		
		// The cancel intent is still passed on and later reaches the empty CANCEL branch of
		// onHandleIntent.
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Loads the specified playlist into memory unless it is older than maxAge.
	 * 
	 * @param fileName
	 * @param maxAge
	 */
	private Playlist loadPlaylist(String fileName, long maxAge) {
		Playlist playlist = null;
		
		store = new PlaylistStore();
		
		if (store != null) {
			try {
				// The time is taken before load() so that load time does not count toward the
				// playlist's age.
				long nowMillis = System.currentTimeMillis();
				store.load(this, fileName);

				if (!store.isCancelled() && !store.isFailed()) {
					long ageMillis = nowMillis - store.timestamp;
					
					// A maxAge of zero or less turns off the age check. A timestamp in the future
					// (negative age) counts as stale. Example: maxAge 86400000 and age 90000000
					// gives STALE.
					if ((maxAge > 0)
							&& ((ageMillis < 0) || (ageMillis > maxAge))) {
						setStatus(PlaylistStatus.STALE);
					} else {
						playlist = store.getPlaylist(this);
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
	 * Saves the playlist to disk.
	 * 
	 * @param playlist
	 * @param fileName
	 */
	private void savePlaylist(Playlist playlist, String fileName) {
		boolean broadcastError = false;
		
		if((playlist != null) && (fileName != null) && !"".equals(fileName)) {
			setStatus(PlaylistStatus.SAVING);
			store = new PlaylistStore(playlist);
			
			if(store != null) {
				try {							
					store.save(this, fileName);
					setStatus(PlaylistStatus.SAVED);
					
					Intent localIntent = new Intent();
					localIntent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager.broadcast.PLAYLIST_SAVED");
					localIntent.addCategory(Intent.CATEGORY_DEFAULT);
					
					localIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", fileName);
					sendBroadcast(localIntent);
				} catch (IOException e) {
					broadcastError = true;
					e.printStackTrace();
				}
			}			
		} else {
			broadcastError = true;
		}
		
		if(broadcastError) {
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(fileName, null);
		}
	}
	
	/**
	 * Sets status & syncs it in the preferences.
	 * 
	 * @param status
	 */
	private void setStatus(PlaylistStatus status) {
		this.status = status;
		
		// Uses the same preferences name and key that getStatus reads.
		SharedPreferences prefs = getSharedPreferences("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager", Context.MODE_PRIVATE);
		if(prefs != null) {
			SharedPreferences.Editor prefsEditor = prefs.edit();
			
			if(prefsEditor != null) {
				prefsEditor.putString("STATUS", status.name());
				// commit() writes synchronously, so a reader that runs after this call sees the
				// new status.
				prefsEditor.commit();
			}
		}		
	}
	
	/**
	 * Broadcasts an error with the current status and the given file name and/or playlist ID.
	 * 
	 * @param fileName
	 * @param playlistId
	 */
	private void broadcastError(String fileName, String playlistId) {
		Intent localIntent = new Intent();
		localIntent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154709.PlaylistManager.broadcast.ERROR");
		localIntent.addCategory(Intent.CATEGORY_DEFAULT);
		localIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
				
		if(fileName != null)
			localIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", fileName);
		
		if(playlistId != null)
			localIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);
		
		sendBroadcast(localIntent);
	}
}
