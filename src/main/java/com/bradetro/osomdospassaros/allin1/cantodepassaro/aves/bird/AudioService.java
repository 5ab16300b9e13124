/*
 * Runs playback of a Playlist for bound clients. play(index) releases any earlier MediaPlayer,
 * builds a new one with this service as its prepared, completion, error and seek listener, and
 * prepares it asynchronously, so sound starts only in onPrepared. Every change of state, track,
 * title or seek position goes out as a broadcast that carries the new value in an extra.
 * AudioCacheService is bound in onCreate and unbound in onDestroy; until it connects, cacheService
 * is null and remote tracks stream from their path. onCompletion moves to another track according
 * to the playlist's repeat mode and play order.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;
import java.util.Random;

/**
 * Plays a playlist's tracks with MediaPlayer for the screens that bind it, and broadcasts what it does.
 * A track in the app's assets plays from its asset file; an http track plays from AudioCacheService's
 * copy when it holds one, else streams and asks the cache for it.
 */
public class AudioService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

	/**
	 * Broadcast actions sent by this service; the EXTRA_ keys below name the values they carry.
	 */
	static final String STATE_CHANGED = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED";
	static final String POSITION_CHANGED = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED";
	static final String NOW_PLAYING_TEXT_CHANGED = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED";
	static final String TRACK_CHANGED = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.TRACK_CHANGED";
	static final String ERROR = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR";
	static final String EXTRA_STATE = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE";
	/**
	 * Carried by STATE_CHANGED: 1 while the current track streams, 0 otherwise, as setState writes
	 * it.
	 */
	static final String EXTRA_PLAYER_TYPE = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PLAYER_TYPE";
	static final String EXTRA_SEEK_POSITION = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION";
	static final String EXTRA_NOW_PLAYING_TEXT = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT";
	static final String EXTRA_ERROR_MESSAGE = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE";

	private final Random random = new Random();
	private Playlist playlist;
	/**
	 * Index into playlist.getTracks(); setTrackIndex stores any value as given, and getCurrentItem
	 * reads the list at it.
	 */
	private int trackIndex;
	private PlayerState state = PlayerState.Stopped;
	/** Set while a track loads or plays, null when stopped. */
	private MediaPlayer player;
	/**
	 * Decided once per play call, and reset to false whenever the player is released or fails.
	 */
	private boolean streaming;
	private String nowPlayingText = "";
	/** The screen whose playlist the service holds. */
	private AudioCacheService cacheService;

	/**
	 * Fills cacheService when AudioCacheService binds and clears it on disconnect; each use of
	 * cacheService in this class checks it for null first.
	 */
	private final ServiceConnection cacheConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			cacheService = (AudioCacheService) ((ServiceBinder) binder).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			cacheService = null;
		}
	};

	@Override
	public void onCreate() {
		// BIND_AUTO_CREATE starts the cache service if it is not running; the connection arrives
		// later, so a track played before it finds no cached copy and streams.
		bindService(new Intent(this, AudioCacheService.class), cacheConnection, BIND_AUTO_CREATE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind gets a new ServiceBinder wrapping this service, which clients unwrap with
		// getService.
		return new ServiceBinder(this);
	}

	@Override
	public void onDestroy() {
		releasePlayer();
		unbindService(cacheConnection);
	}

	public Playlist getPlaylist() {
		return playlist;
	}

	public void setPlaylist(Playlist playlist) {
		this.playlist = playlist;
	}

	/** Makes index the current track without playing it. */
	public void setTrackIndex(int index) {
		trackIndex = index;
	}

	public void setCurrentIndex(int index) { setTrackIndex(index); }

	public void selectTrack(int index) { setTrackIndex(index); }

	public void setCurrentTrack(int index) { setTrackIndex(index); }

	public int getCurrentTrackIndex() {
		return trackIndex;
	}

	public AudioItem getCurrentItem() {
		// With no playlist set this throws a NullPointerException.
		return playlist.getTracks().get(trackIndex);
	}

	/** The play order the screen saved, applied to the playlist the service plays. */
	public void setPlayOrder(PlayOrder playOrder) {
		// Changes the playlist object the service holds, so next() and onCompletion see the new
		// order at once.
		playlist.setPlayOrder(playOrder);
	}

	public void setTag(PlayOrder playOrder) { setPlayOrder(playOrder); }

	/** The repeat mode the screen saved, applied to the playlist the service plays. */
	public void setRepeatMode(RepeatMode repeatMode) {
		playlist.setRepeatMode(repeatMode);
	}

	public PlayerState getState() {
		return state;
	}

	public boolean isPlaying() {
		return state == PlayerState.Playing;
	}

	public boolean isPaused() {
		return state == PlayerState.Paused;
	}

	/** True while the current track plays from the network. */
	public boolean isStreaming() {
		return streaming;
	}

	public String getNowPlayingText() {
		return nowPlayingText;
	}

	/** Seconds played of the current track, or -1 when none is loaded. */
	public int getPosition() {
		// MediaPlayer reports milliseconds and integer division truncates, so 2999 ms reads as 2
		// seconds; while Preparing the result is -1.
		return isPlaying() || isPaused() ? player.getCurrentPosition() / 1000 : -1;
	}

	/** Length of the current track in seconds, or -1 when none is loaded. */
	public int getDuration() {
		return isPlaying() || isPaused() ? player.getDuration() / 1000 : -1;
	}

	public void seekTo(int seconds) {
		// Converts seconds to milliseconds; the seek finishes in onSeekComplete, which broadcasts
		// the new position. Outside Playing or Paused nothing happens.
		if(isPlaying() || isPaused()) player.seekTo(seconds * 1000);
	}

	/** Plays the current track from its start. */
	public void play() {
		play(trackIndex);
	}

	public void play(int index) {
		// The old player is released before trackIndex changes, while state still describes the
		// track being left.
		releasePlayer();
		trackIndex = index;
		AudioItem item = getCurrentItem();
		setNowPlayingText(item.getTitle());
		// TRACK_CHANGED carries no extras; listeners read the new track from the service.
		sendBroadcast(new Intent(TRACK_CHANGED));

		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnSeekCompleteListener(this);
		// A remote track streams only when the cache holds no complete copy, and an asset track
		// never streams. This is set before setState, so STATE_CHANGED reports the right player
		// type, and before setDataSource, which picks its source from it.
		streaming = item.isRemote() && cachedPath(item.getPath()) == null;
		// A track the cache does not hold yet is asked of it while it streams.
		if(streaming && cacheService != null) cacheService.download(item.getPath(), false, false);
		setState(PlayerState.Preparing);
		try {
			setDataSource(item);
			// Returns at once; onPrepared starts playback, or onError reports the failure.
			player.prepareAsync();
		} catch(IOException e) {
			// An asset that cannot be opened or a data source that is refused ends here, stopping
			// playback and broadcasting ERROR.
			fail();
		}
	}

	public void pause() {
		if(!isPlaying()) return;
		player.pause();
		setState(PlayerState.Paused);
	}

	public void resume() {
		if(!isPaused()) return;
		player.start();
		setState(PlayerState.Playing);
	}

	public void stop() {
		releasePlayer();
		setState(PlayerState.Stopped);
	}

	/** The following track, or a random one in shuffle order; after the last comes the first. */
	public void next() {
		int size = playlist.size();
		// Example with size 5: from index 4, (4 + 1) % 5 gives 0. In shuffle order random.nextInt
		// may pick the current track again. With an empty playlist both nextInt and % throw.
		play(playlist.getPlayOrder() == PlayOrder.SHUFFLE ? random.nextInt(size) : (trackIndex + 1) % size);
	}

	/** The track before the current one; before the first comes the last. */
	public void previous() {
		int size = playlist.size();
		// Adding size keeps the value from going negative: with size 5 at index 0, (0 + 5 - 1) % 5
		// gives 4.
		play((trackIndex + size - 1) % size);
	}

	private void setDataSource(AudioItem item) throws IOException {
		String path = item.getPath();
		if(!item.isRemote()) {
			// A local path names a file in the app's assets; it is handed over as the descriptor
			// with its offset and length, then the descriptor is closed.
			AssetFileDescriptor afd = getAssets().openFd(path);
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
		} else player.setDataSource(streaming ? path : cachedPath(path));
	}

	/** The file AudioCacheService holds for uri, or null when it holds none. */
	private String cachedPath(String uri) {
		// Requires a complete copy: a uri whose item is not downloaded yields null even if the
		// cache has a path for it.
		return cacheService != null && cacheService.getItem(uri).isCached() ? cacheService.getFilePath(uri) : null;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback begins as soon as loading ends, for streamed and local tracks alike.
		mp.start();
		setState(PlayerState.Playing);
	}

	/** Applies the playlist's repeat mode and play order when a track ends. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		RepeatMode repeatMode = playlist.getRepeatMode();
		// Repeat-one replays the track; otherwise shuffle or a following track moves on through
		// next(); at the end of the list repeat-all returns to index 0, and anything else stops.
		// With 3 tracks at index 2 and no repeat, 2 + 1 < 3 fails and playback stops.
		if(repeatMode == RepeatMode.ONE_TRACK) play(trackIndex);
		else if(playlist.getPlayOrder() == PlayOrder.SHUFFLE || trackIndex + 1 < playlist.size()) next();
		else if(repeatMode == RepeatMode.ALL_TRACKS) play(0);
		else stop();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		fail();
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		Intent intent = new Intent(POSITION_CHANGED);
		// getPosition gives whole seconds, or -1 if the state left Playing and Paused before the
		// seek finished.
		intent.putExtra(EXTRA_SEEK_POSITION, getPosition());
		sendBroadcast(intent);
	}

	/** The current track could not be loaded: the player goes, and the screens are told why. */
	private void fail() {
		// Releases directly whatever the state, and sets Stopped before the ERROR broadcast, whose
		// message names the title of the track at trackIndex.
		player.release();
		player = null;
		streaming = false;
		setState(PlayerState.Stopped);
		Intent intent = new Intent(ERROR);
		intent.putExtra(EXTRA_ERROR_MESSAGE, getString(R.string.unable_to_play_track, getCurrentItem().getTitle()));
		sendBroadcast(intent);
	}

	/** A player that got to play is stopped before its release; one still loading is only released. */
	private void releasePlayer() {
		// The test is on state, not on player, because state still reads Preparing when play or
		// stop comes in while a track loads; a player that has played goes through CleanupRunnable
		// with a ReleaseCallback.
		if(state == PlayerState.Preparing) player.release();
		else if(player != null) new CleanupRunnable(new ReleaseCallback(player)).run();
		player = null;
		streaming = false;
	}

	private void setState(PlayerState state) {
		this.state = state;
		Intent intent = new Intent(STATE_CHANGED);
		intent.putExtra(EXTRA_STATE, state.name());
		intent.putExtra(EXTRA_PLAYER_TYPE, streaming ? 1 : 0);
		sendBroadcast(intent);
	}

	private void setNowPlayingText(String text) {
		// Kept so a screen that binds later can read the title from getNowPlayingText without
		// having seen the broadcast.
		nowPlayingText = text;
		Intent intent = new Intent(NOW_PLAYING_TEXT_CHANGED);
		intent.putExtra(EXTRA_NOW_PLAYING_TEXT, text);
		sendBroadcast(intent);
	}
}
