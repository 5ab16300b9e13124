/*
 * Robolectric tests of the audio cache service against a local HTTP server. Each download is
 * queued as a started service intent, run by hand through FileDownloader, and checked through
 * broadcasts, status and the cached file. The server serves a 30000-byte audio body and an HTML
 * page. Saving and loading the cache index go through AudioCacheSaver and AudioCacheLoader in the
 * same way, and the last test drives the whole path from a playlist screen through Host.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AudioCacheServiceTest {

	/**
	 * Action prefix of the cache service's broadcasts; sent() appends the event name, such as
	 * DOWNLOADED or ERROR.
	 */
	static final String BROADCAST = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCache.broadcast.";

	Application app;
	HttpServer server;
	String base;
	/**
	 * accepted keeps the Accept header of the latest request on either path; requests counts only
	 * song fetches and is volatile because the server's handler thread writes it.
	 */
	String accepted;
	volatile int requests;

	@Before
	public void serve() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Port 0 lets the system pick a free port, which is read back into base after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/song.mp3", exchange -> {
			requests++;
			reply(exchange, "audio/mpeg", new byte[30000]);
		});
		server.createContext("/page", exchange -> reply(exchange, "text/html; charset=utf-8", "<html></html>".getBytes()));
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	void reply(com.sun.net.httpserver.HttpExchange exchange, String type, byte[] body) throws java.io.IOException {
		accepted = exchange.getRequestHeaders().getFirst("Accept");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try(OutputStream out = exchange.getResponseBody()) { out.write(body); }
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Pops the next service intent the code under test started, or null when none is left.
	 */
	Intent next() {
		return shadowOf(app).getNextStartedService();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	boolean sent(String broadcast) {
		for(Intent intent : shadowOf(app).getBroadcastIntents())
			if((BROADCAST + broadcast).equals(intent.getAction())) return true;
		return false;
	}

	/** Downloads uri the way the service asks FileDownloader to. */
	AudioCacheService downloaded(String uri) {
		AudioCacheService service = Robolectric.buildService(AudioCacheService.class).create().get();
		assertTrue(service.download(uri, false, false));
		// download returns true when it has queued the work; a fresh FileDownloader then handles
		// the queued intent synchronously, and idle() delivers whatever it posted to the main
		// thread.
		Robolectric.buildService(FileDownloader.class).create().get().onHandleIntent(next());
		idle();
		return service;
	}

	void runLoader() {
		Robolectric.buildService(AudioCacheLoader.class).create().get().onHandleIntent(next());
		idle();
	}

	@Test
	public void downloadsARemoteTrackIntoTheCacheOnce() {
		String uri = base + "/song.mp3";
		AudioCacheService service = downloaded(uri);

		assertTrue(sent("DOWNLOADED"));
		assertEquals("audio/*", accepted);
		assertEquals(CacheStatus.DOWNLOADED, service.getStatus(uri));
		File file = new File(service.getFilePath(uri));
		assertEquals(app.getCacheDir(), file.getParentFile());
		assertEquals(30000, file.length());

		// A second request for a file that is already downloaded is answered from the cache: it
		// broadcasts ALREADY_IN_CACHE, sets READY and starts no downloader.
		assertTrue(service.download(uri, false, false));
		assertTrue(sent("ALREADY_IN_CACHE"));
		assertEquals(CacheStatus.READY, service.getStatus(uri));
		assertEquals(null, next());
	}

	@Test
	public void refusesAnHtmlReply() {
		String uri = base + "/page";
		AudioCacheService service = downloaded(uri);

		assertTrue(sent("ERROR"));
		assertEquals(CacheStatus.ERROR, service.getStatus(uri));
		// An HTML content type counts as a failure, and no file is left at the path the service
		// would have used.
		assertFalse(new File(service.getFilePath(uri)).exists());
	}

	@Test
	public void queuesNothingWithoutANetwork() {
		AudioCacheService service = Robolectric.buildService(AudioCacheService.class).create().get();
		// A null active network means no connection, so download refuses and queues nothing.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		assertFalse(service.download(base + "/song.mp3", false, false));
		assertEquals(null, next());
	}

	@Test
	public void aSavedCacheLoadsIntoANewService() {
		String uri = base + "/song.mp3";
		ServiceController<AudioCacheService> first = Robolectric.buildService(AudioCacheService.class).create();
		// requestCache starts the loader for this file name, and runLoader runs it before any
		// entries are added.
		first.get().requestCache("Audio154686_cache.dat");
		runLoader();
		first.get().setDownloaded(uri, true);
		first.get().setStatus(uri, CacheStatus.READY);
		// Destroying the service queues a save, which AudioCacheSaver then writes to the app's
		// file directory.
		first.destroy();
		Robolectric.buildService(AudioCacheSaver.class).create().get().onHandleIntent(next());
		assertTrue(app.getFileStreamPath("Audio154686_cache.dat").exists());

		AudioCacheService second = Robolectric.buildService(AudioCacheService.class).create().get();
		second.requestCache("Audio154686_cache.dat");
		runLoader();
		assertTrue(second.getItem(uri).isCached());
		assertEquals(CacheStatus.READY, second.getStatus(uri));
	}

	@Test
	public void deletesTheCachedFile() {
		String uri = base + "/song.mp3";
		AudioCacheService service = downloaded(uri);
		File file = new File(service.getFilePath(uri));
		// Makes AsyncTask work run on the calling thread, so the deletion has finished before the
		// asserts.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		assertTrue(service.deleteCachedFile(uri));
		idle();
		assertFalse(file.exists());
		assertTrue(sent("DELETED"));
		assertFalse(service.getItem(uri).isCached());
	}

	/** A remote track played on a screen is fetched once into the cache and still known after another screen's visit. */
	@Test
	public void aTrackPlayedOnAScreenStaysInTheCache() throws Exception {
		String uri = base + "/song.mp3";
		// Marks a connected Wi-Fi network so the player's download request is accepted.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Saves a one-track playlist under the screen's playlist file name, so the screen opens
		// with that remote track.
		new PlaylistStore(new Playlist("Audio154706", "Birds", "", Arrays.asList(new AudioItem(uri, "Remote", "", uri, ""))))
				.save(app, app.getString(R.string.Audio154706_playlist_filename));
		ScreenTest screens = new ScreenTest();
		screens.host = new Host();
		AudioCacheService cache = screens.host.cache;
		ActivityController<? extends PlaylistActivity> first = screens.open(Audio154706.class);
		shadowOf(first.get().getListView()).performItemClick(0);
		// Runs the download the click queued; exactly one 30000-byte fetch must then reach the
		// cache.
		screens.host.run();
		assertTrue(cache.getItem(uri).isCached());
		assertEquals(30000, new File(cache.getFilePath(uri)).length());
		assertEquals(1, requests);
		screens.host.audio.stop();
		first.pause().stop().destroy();

		// After another screen has been visited, the first screen's cache file must exist on disk.
		screens.open(Audio154691.class).pause().stop().destroy();
		assertTrue(app.getFileStreamPath("Audio154706_cache.dat").exists());
		ListView list = screens.open(Audio154706.class).get().getListView();
		assertTrue(cache.getItem(uri).isCached());
		// The row's status text must show the name of the cache's current status for the track.
		assertEquals(cache.getStatus(uri).name(), ((TextView) list.getChildAt(0)
				.findViewById(R.id.track_status)).getText().toString());
	}
}
