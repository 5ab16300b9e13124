/*
 * Robolectric tests of the playback service over a two-track playlist of one asset, where every
 * media source reports 3 s and loads at once. Each test drives the service, lets the main looper
 * run, and checks the outcome through getters and through the broadcasts it sent, read back from
 * the application's broadcast list. The cache service's binder is registered, so http tracks can
 * be resolved to cached copies.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {

	Application app;
	AudioCacheService cache;
	AudioService service;
	Playlist playlist;
	DataSource lastSource;

	@Before
	public void start() {
		app = RuntimeEnvironment.getApplication();
		// Every track lasts 3 s and loads at once; the last source asked for is kept.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			lastSource = source;
			return new MediaInfo(3000, 0);
		});
		cache = Robolectric.buildService(AudioCacheService.class).create().get();
		// The cache is registered for binding before AudioService is created, so a bind from the
		// player gets this instance.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioCacheService.class), new ServiceBinder(cache));
		service = Robolectric.buildService(AudioService.class).create().get();
		playlist = playlist("tone.ogg", "tone.ogg");
		service.setPlaylist(playlist);
		idle();
	}

	static Playlist playlist(String... paths) {
		List<AudioItem> tracks = new ArrayList<>();
		for(int i = 0; i < paths.length; i++)
			tracks.add(new AudioItem("" + i, "Track " + i, "", paths[i], ""));
		return new Playlist("p", "Birds", "", tracks);
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the current track play to its end. */
	void playToEnd() {
		// 3000 ms equals the track length the provider reports, so the player's completion fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
	}

	/**
	 * Collects, in send order, one extra's value from every broadcast with the action; a broadcast
	 * without extras adds null.
	 */
	List<String> sent(String action, String extra) {
		List<String> values = new ArrayList<>();
		for(Intent intent : shadowOf(app).getBroadcastIntents())
			if(action.equals(intent.getAction())) values.add(intent.getExtras() == null ? null : String.valueOf(intent.getExtras().get(extra)));
		return values;
	}

	List<String> states() {
		return sent("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.STATE_CHANGED",
				"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.STATE");
	}

	@Test
	public void playsTheFirstTrackFromItsAsset() {
		service.play(0);
		idle();

		assertEquals(Arrays.asList("Preparing", "Playing"), states());
		assertEquals(Arrays.asList("Track 0"), sent("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.NOW_PLAYING_TEXT_CHANGED",
				"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.NOW_PLAYING_TEXT"));
		assertTrue(service.isPlaying());
		assertFalse(service.isStreaming());
		// Duration is reported in whole seconds: the provider's 3000 ms gives 3.
		assertEquals(3, service.getDuration());
	}

	@Test
	public void pausesAndResumes() {
		service.play(0);
		idle();
		service.pause();
		// Two seconds pass while paused; the position stays 0, showing that time does not advance
		// during a pause.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(service.isPaused());
		assertEquals(0, service.getPosition());

		service.resume();
		// After two more seconds of play the position reads 2, in whole seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(service.isPlaying());
		assertEquals(2, service.getPosition());
		assertEquals(Arrays.asList("Preparing", "Playing", "Paused", "Playing"), states());
	}

	@Test
	public void nextMovesToTheSecondTrack() {
		service.play(0);
		idle();
		service.next();
		idle();

		assertEquals(1, service.getCurrentTrackIndex());
		assertEquals("Track 1", service.getNowPlayingText());
		assertTrue(service.isPlaying());
	}

	@Test
	public void aTracksEndFollowsTheRepeatMode() {
		service.play(0);
		idle();
		// In the default repeat mode, the end of track 0 moves to track 1, and the end of track 1,
		// the last track, stops playback.
		playToEnd();
		assertEquals(1, service.getCurrentTrackIndex());
		assertTrue(service.isPlaying());

		playToEnd();
		assertEquals(PlayerState.Stopped, service.getState());

		// With ALL_TRACKS the last track wraps to index 0; with ONE_TRACK the same track starts
		// again.
		playlist.setRepeatMode(RepeatMode.ALL_TRACKS);
		service.play(1);
		idle();
		playToEnd();
		assertEquals(0, service.getCurrentTrackIndex());
		assertTrue(service.isPlaying());

		playlist.setRepeatMode(RepeatMode.ONE_TRACK);
		playToEnd();
		assertEquals(0, service.getCurrentTrackIndex());
		assertTrue(service.isPlaying());
	}

	@Test
	public void seekToMovesThePosition() {
		service.play(0);
		idle();
		service.seekTo(2);
		idle();

		assertEquals(2, service.getPosition());
		assertEquals(Arrays.asList("2"), sent("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.POSITION_CHANGED",
				"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.SEEK_POSITION"));
	}

	@Test
	public void aTrackThatFailsToLoadBroadcastsAnError() {
		// Preparing missing.ogg fails, so an error naming the title is sent and the state goes
		// from Preparing back to Stopped.
		service.setPlaylist(playlist("missing.ogg"));
		service.play(0);
		idle();

		assertEquals(Arrays.asList("Unable to play Track 0"), sent("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.broadcast.ERROR",
				"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.ERROR_MESSAGE"));
		assertEquals(Arrays.asList("Preparing", "Stopped"), states());
	}

	@Test
	public void anHttpTrackPlaysItsCachedCopyElseStreams() {
		String uri = "http://127.0.0.1/song.ogg";
		service.setPlaylist(playlist(uri));
		service.play(0);
		idle();
		// There is no cached copy yet, so the player streams from the URI itself.
		assertTrue(service.isStreaming());
		assertEquals(DataSource.toDataSource(uri), lastSource);

		// Once the cache reports the URI as downloaded with a local path, playing again opens that
		// path and is no longer streaming.
		cache.setPath(uri, "/cache/song.ogg");
		cache.setDownloaded(uri, true);
		service.play(0);
		idle();
		assertFalse(service.isStreaming());
		assertEquals(DataSource.toDataSource("/cache/song.ogg"), lastSource);
	}
}
